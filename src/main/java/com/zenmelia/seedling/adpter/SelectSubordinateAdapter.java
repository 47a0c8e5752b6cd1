/*
 * Lists employees grouped by first letter, showing a letter header on the first row of each group,
 * and lets one employee be selected at a time. traverseList fills a map from each letter to the
 * index of its first row. getView uses that map to decide which rows get a header, and
 * getCurrentLetterPosition uses it to jump to a group. The selection is held in employeeObj and
 * old_position. A tap toggles them and redraws the list, and the row whose tid matches the
 * selected employee is ticked. A new list must come through updateList so that the map is rebuilt.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EmployeeObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSubordinateAdapter extends BaseAdapter{
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener monItemClickListener;
    private List<EmployeeObj> mDatas;
    private int mItemLayoutId;
    /**
     * Maps a first letter to the index of the first row in its group; getView and
     * getCurrentLetterPosition both read it.
     */
    private Map<String, Integer> map;
    private Context context;
    private EmployeeObj employeeObj;

    public SelectSubordinateAdapter(Context mContext, List<EmployeeObj> mDatas, int mItemLayoutId) {
        this.mDatas = mDatas;
        this.map = new HashMap<>();
        this.mItemLayoutId = mItemLayoutId;
        this.context = mContext;
        if (mDatas.size() > 0) {
            traverseList();
        }
    }

    public void updateList(List<EmployeeObj> list) {
        this.mDatas = list;
        map.clear();
        // The flag is reset so that the first entry of the new list is recorded again.
        isFirstItemLetter = true;
        if (mDatas.size() > 0) {
            traverseList();
        }
    }

    /**
     * Expects a non-empty list sorted by first letter, because get(0) throws on an empty list. The
     * constructor and updateList both check the size before calling this. A first letter outside
     * A to Z never starts a new section.
     */
    public void traverseList() {
        String current = mDatas.get(0).getFirstLetter();
        for (int i = 0; i < mDatas.size(); i++) {
            char tempChar = mDatas.get(i).getFirstLetter().charAt(0);
            String tempFirstLetter = mDatas.get(i).getFirstLetter();

            // Worked example: for letters A, A, B, #, C, the map becomes A→0 (set by the
            // first-item flag), B→2 and C→4. The '#' differs from B but is outside A to Z, so it
            // adds nothing and current stays B. In an unsorted list such as A, B, A, the later A
            // overwrites the entry with index 2.
            if (!tempFirstLetter.equals(current) && tempChar >= 'A' && tempChar <= 'Z') {
                current = mDatas.get(i).getFirstLetter();
                map.put(current, i);
            } else if (isFirstItemLetter) {
                // This records the first element under its own letter, even when that letter is
                // outside A to Z.
                map.put(current, i);
            }
            isFirstItemLetter = false;
        }
    }

    /**
     * Returns -1 when no row starts with the given letter.
     */
    public int getCurrentLetterPosition(String currentLetter) {
        if (map.get(currentLetter) != null) {
            return map.get(currentLetter);
        } else {
            return -1;
        }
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
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(mItemLayoutId, null);
            viewHolder.txtFirstLetter = convertView.findViewById(R.id.txt_letter_category);
            viewHolder.txtName = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.cb_check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may still show another row's tick, so it is cleared here; the selected
        // employee's row is ticked again below.
        viewHolder.cb_check.setSelected(false);
        // A final copy is made for the click listener below.
        final ViewHolder holder=viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row again clears the selection, and tapping any other row
                // replaces it. notifyDataSetChanged then redraws every row, so the old tick
                // disappears.
                if (old_position == position) {
                    holder.cb_check.setSelected(false);
                    employeeObj = null;
                    old_position = -1;
                } else {
                    old_position = position;
                    holder.cb_check.setSelected(true);
                    employeeObj = mDatas.get(position);
                }
                notifyDataSetChanged();
            }
        });
        // The header shows only on the row whose position equals the recorded first index for its
        // letter.
        if (map.get(mDatas.get(position).getFirstLetter()) != null && map.get(mDatas.get(position).getFirstLetter()).equals(position)) {
            viewHolder.txtFirstLetter.setVisibility(View.VISIBLE);
            viewHolder.txtFirstLetter.setText(mDatas.get(position).getFirstLetter());
        } else {
            viewHolder.txtFirstLetter.setVisibility(View.GONE);
        }
        viewHolder.txtName.setText(mDatas.get(position).getName());
        if (mDatas.get(position).getCellnumber() != null) {
            viewHolder.tv_phone.setText("电话：" + mDatas.get(position).getCellnumber());
        } else {
            viewHolder.tv_phone.setText("电话：");

        }
        // The tick is decided by tid, not by position, so a selection made through setSelectItem
        // is also shown.
        if (employeeObj!=null && employeeObj.getTid()==
        mDatas.get(position).getTid()){
            viewHolder.cb_check.setSelected(true);
        }

        return convertView;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        monItemClickListener = listener;
    }
    /**
     * Returns null when nothing is selected.
     */
    public EmployeeObj getItemData() {
        return employeeObj;
    }


    public class ViewHolder {
        TextView txtFirstLetter;
        TextView txtName;
        TextView tv_phone;
        TextView tv_job;
        ImageView cb_check;
    }
    private boolean isFirstItemLetter=true;
    /**
     * -1 means no row has been tapped. setSelectItem does not change this index.
     */
    private int old_position = -1;

    public void setSelectItem(EmployeeObj employeeObj) {
        this.employeeObj=employeeObj;
    }
}
