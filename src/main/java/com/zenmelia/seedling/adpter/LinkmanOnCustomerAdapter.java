package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customers of the contacts tab, sorted by first letter: a letter header on the first row of each
 * letter, then name, phone and contact person. getCurrentLetterPosition gives the side bar the row
 * to jump to.
 */
public class LinkmanOnCustomerAdapter extends BaseAdapter {
    private Context context;
    private List<CustomerVo> mDatas;
    private int mItemLayoutId;
    private Map<String, Integer> map = new HashMap<>();

    /**
     * isReport is taken like the other letter lists take it; this list selects nothing.
     */
    public LinkmanOnCustomerAdapter(Context mContext, List<CustomerVo> mDatas, int mItemLayoutId, boolean isReport) {
        this.context = mContext;
        this.mDatas = mDatas;
        this.mItemLayoutId = mItemLayoutId;
        traverseList();
    }

    public void updateList(List<CustomerVo> list) {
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
        CustomerVo customer = mDatas.get(position);
        Integer first = map.get(customer.getFirstLetter());
        if (first != null && first == position) {
            holder.txtFirstLetter.setVisibility(View.VISIBLE);
            holder.txtFirstLetter.setText(customer.getFirstLetter());
        } else {
            holder.txtFirstLetter.setVisibility(View.GONE);
        }
        holder.txtName.setText(customer.getName());
        holder.tv_phone.setText("电话:" + (customer.getCellNumber() == null ? "" : customer.getCellNumber()));
        holder.tv_job.setText(customer.getContactperson() == null ? "" : "联系人:" + customer.getContactperson());
        return convertView;
    }

    public class ViewHolder {
        TextView txtFirstLetter;
        TextView txtName;
        TextView tv_phone;
        TextView tv_job;
    }
}
