/*
 * Backs a ListView of contacts sorted by first letter, showing a letter header above the first
 * contact of each letter and a check mark on chosen contacts. traverseList fills map with the
 * first position of each letter; getView uses it for headers, and getCurrentLetterPosition returns
 * it for side-bar jumps. Chosen contacts live in select_data keyed by list position. In report
 * mode a tap keeps just one, otherwise taps toggle freely. Lists are swapped through updateList so
 * that both the letter map and the selection keys are rebuilt for the new positions.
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
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.sidebar.SideBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClienteleMoreAdapter extends BaseAdapter {
    private List<CustomerVo> mDatas;
    private Context context;
    /**
     * Maps a first letter to the position of the first contact shown under it.
     */
    private Map<String, Integer> map;
    private int mItemLayoutId;
    /**
     * Lets traverseList record the first contact's letter, so it must be true at the start of
     * every pass.
     */
    private boolean isFirstItemLetter = true;
    private SideBarAdapter.OnItemClickListener monItemClickListener;

    private boolean Is_report;

    /**
     * Selection is keyed by position in the current list; updateList moves each chosen contact to
     * its position in the new list.
     */
    private HashMap<Integer, CustomerVo> select_data = new HashMap<>();
    private List<CustomerVo> select_itemdata = new ArrayList<>();

    public ClienteleMoreAdapter(Context mContext, List<CustomerVo> mDatas, int mItemLayoutId,
                                boolean is_report) {
        this.mDatas = mDatas;
        this.map = new HashMap<>();
        this.mItemLayoutId = mItemLayoutId;
        this.context = mContext;
        this.Is_report = is_report;
        // mDatas must not be empty here, as traverseList reads its first item.
        traverseList();
    }

    public void updateList(List<CustomerVo> list) {
        this.mDatas = list;
        HashMap<Integer, CustomerVo> kept = new HashMap<>();
        // A chosen contact that the new list leaves out (filtered away) stays chosen, under a key
        // past the list's end, so no shown row takes it.
        int hidden = list.size();
        for (CustomerVo vo : select_data.values()) {
            // indexOf matches by CustomerVo.equals. Example: chosen {0: x, 3: y} and a new list
            // [y, z] give y key 0 and x key 2.
            int index = list.indexOf(vo);
            kept.put(index >= 0 ? index : hidden++, vo);
        }
        select_data.clear();
        select_data.putAll(kept);
        map.clear();
        // Reset so the new first contact gets its map entry; without it the first letter would
        // have no header.
        isFirstItemLetter = true;
        if (mDatas.size() > 0)
            traverseList();
    }

    public void traverseList() {

        String current = mDatas.get(0).getFirstLetter();
        for (int i = 0; i < mDatas.size(); i++) {
            char tempChar = mDatas.get(i).getFirstLetter().charAt(0);
            String tempFirstLetter = mDatas.get(i).getFirstLetter();

            // A contact whose letter matches the current one, or whose first character is outside
            // A to Z, starts no new section, and every first letter must be non-empty. Example:
            // letters A, A, B, #, C give map {A:0, B:2, C:4}, so the # contact gets no header and
            // follows B.
            if (tempFirstLetter.equals(current) || (tempChar < 'A' || tempChar > 'Z')) {
                if (isFirstItemLetter) {
                    map.put(current, i);
                }
            } else {
                current = mDatas.get(i).getFirstLetter();
                map.put(current, i);
            }
            isFirstItemLetter = false;
        }
    }

    public int getCurrentLetterPosition(String currentLetter) {
        // Returns -1 when no contact starts with that letter.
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

    public class ViewHolder {
        TextView txtFirstLetter;
        TextView txtName;
        TextView tv_phone;
        TextView tv_job;
        ImageView cb_check;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(mItemLayoutId, null);
            viewHolder.txtFirstLetter = convertView.findViewById(R.id.txt_letter_category);
            viewHolder.txtName = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_job = convertView.findViewById(R.id.tv_job);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.cb_check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The mark follows select_data alone, so a recycled view shows the right state for its new
        // position.
        if (select_data.containsKey(position)) {
            viewHolder.cb_check.setSelected(true);
        } else {
            viewHolder.cb_check.setSelected(false);
        }

        final ViewHolder holder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Is_report) {
                    // Report mode allows one choice: any earlier one is dropped and the tapped
                    // contact is kept, even when it was already the chosen one.
                    if (select_data.size() > 0) {
                        select_data.clear();
                        select_data.put(position, mDatas.get(position));
                        notifyDataSetChanged();
                    } else {
                        select_data.put(position, mDatas.get(position));
                        notifyDataSetChanged();
                    }
                } else {
                    if (select_data.containsKey(position)) {
                        select_data.remove(position);
                        holder.cb_check.setSelected(false);
                        notifyDataSetChanged();
                    } else {
                        select_data.put(position, mDatas.get(position));
                        holder.cb_check.setSelected(true);
                        notifyDataSetChanged();
                    }
                }

            }
        });


        // The header shows only when this position is the one stored for its letter: with map
        // {A:0}, position 0 shows "A" and position 1 hides it.
        if (map.get(mDatas.get(position).getFirstLetter()) == null || !map.get(mDatas.get(position).getFirstLetter())
               .equals(position)) {
         viewHolder.txtFirstLetter.setVisibility(View.GONE);
      } else {
         viewHolder.txtFirstLetter.setVisibility(View.VISIBLE);
          viewHolder.txtFirstLetter.setText(mDatas.get(position).getFirstLetter());
      }


        viewHolder.txtName.setText(mDatas.get(position).getName());
        // A missing number shows just the label.
        if (mDatas.get(position).getCellNumber() != null) {
            viewHolder.tv_phone.setText("电话:" + mDatas.get(position).getCellNumber());
        } else {
            viewHolder.tv_phone.setText("电话:");
        }

        return convertView;
    }

    public void setOnItemClickListener(SideBarAdapter.OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }


    public HashMap<Integer, CustomerVo> getSelectData() {
        // Returns the live map, so changes made by the caller change what getView marks.
        return select_data;
    }

    public void setSelect_data(HashMap<Integer, CustomerVo> select_list) {
        // The given map replaces the selection as is, and its keys must be positions in the
        // current list.
        this.select_data = select_list;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
