package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EmployeeObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Colleagues of the contacts tab, sorted by first letter: a letter header on the first row of each
 * letter, then name, phone and post. getCurrentLetterPosition gives the side bar the row to jump to.
 */
public class LinkmanOnEmployeeAdapter extends BaseAdapter {
    private Context context;
    private List<EmployeeObj> mDatas;
    private int mItemLayoutId;
    private Map<String, Integer> map = new HashMap<>();

    /**
     * isReport is taken like the other letter lists take it; this list selects nothing.
     */
    public LinkmanOnEmployeeAdapter(Context mContext, List<EmployeeObj> mDatas, int mItemLayoutId, boolean isReport) {
        this.context = mContext;
        this.mDatas = mDatas;
        this.mItemLayoutId = mItemLayoutId;
        traverseList();
    }

    public void updateList(List<EmployeeObj> list) {
        this.mDatas = list;
        traverseList();
    }

    private void traverseList() {
        map.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            String letter = mDatas.get(i).getFirstLetter();
            if (!map.containsKey(letter)) {
                map.put(letter, i);
            }
        }
    }

    public int getCurrentLetterPosition(String currentLetter) {
        return map.get(currentLetter) != null ? map.get(currentLetter) : -1;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(mItemLayoutId, null);
            holder.txtFirstLetter = (TextView) convertView.findViewById(R.id.txt_letter_category);
            holder.txtName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmployeeObj employee = mDatas.get(position);
        Integer first = map.get(employee.getFirstLetter());
        if (first != null && first == position) {
            holder.txtFirstLetter.setVisibility(View.VISIBLE);
            holder.txtFirstLetter.setText(employee.getFirstLetter());
        } else {
            holder.txtFirstLetter.setVisibility(View.GONE);
        }
        holder.txtName.setText(employee.getEmployeeName());
        holder.tv_phone.setText("电话:" + (employee.getCellnumber() == null ? "" : employee.getCellnumber()));
        holder.tv_job.setText(employee.getPost());
        return convertView;
    }

    public class ViewHolder {
        TextView txtFirstLetter;
        TextView txtName;
        TextView tv_phone;
        TextView tv_job;
    }
}
