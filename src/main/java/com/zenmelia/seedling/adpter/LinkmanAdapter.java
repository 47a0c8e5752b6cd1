/*
 * Backs a ListView of contacts of type T. traverseList maps each first letter, as the subclass's
 * letter gives it, to the index of its first row. getView shows the letter header only on that row
 * and leaves the rest of the row to bind, and getCurrentLetterPosition answers from the same map.
 * The map is rebuilt in the constructor and in updateList, so it matches the current list. A
 * letter's later rows that are not next to its first row get no header.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of the contacts tab, sorted by first letter: a letter header on the first row of each
 * letter, then the row of its subclass. getCurrentLetterPosition gives the side bar the row to
 * jump to.
 */
public abstract class LinkmanAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> mDatas;
    private int mItemLayoutId;
    /**
     * Maps each letter to the index of the first row with that letter, e.g. letters A, A, B give
     * A→0 and B→2.
     */
    private Map<String, Integer> map = new HashMap<>();

    public LinkmanAdapter(Context mContext, List<T> mDatas, int mItemLayoutId) {
        this.context = mContext;
        this.mDatas = mDatas;
        this.mItemLayoutId = mItemLayoutId;
        traverseList();
    }

    /**
     * Only swaps the list and rebuilds the map; the redraw is left to the caller's
     * notifyDataSetChanged.
     */
    public void updateList(List<T> list) {
        this.mDatas = list;
        traverseList();
    }

    private void traverseList() {
        map.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            String letter = letter(mDatas.get(i));
            // Keeps the first index only, so later rows with the same letter leave the entry
            // alone.
            if (!map.containsKey(letter)) {
                map.put(letter, i);
            }
        }
    }

    public int getCurrentLetterPosition(String currentLetter) {
        // Gives -1 when no row has that letter.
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
            holder.txtFirstLetter = convertView.findViewById(R.id.txt_letter_category);
            holder.txtName = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.tv_job = convertView.findViewById(R.id.tv_job);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = mDatas.get(position);
        Integer first = map.get(letter(item));
        // Every other row sets the header to GONE, because a recycled view may still show the
        // header of an earlier row.
        if (first != null && first == position) {
            holder.txtFirstLetter.setVisibility(View.VISIBLE);
            holder.txtFirstLetter.setText(letter(item));
        } else {
            holder.txtFirstLetter.setVisibility(View.GONE);
        }
        bind(holder, item);
        return convertView;
    }

    protected abstract String letter(T item);

    protected abstract void bind(ViewHolder holder, T item);

    public class ViewHolder {
        TextView txtFirstLetter;
        TextView txtName;
        TextView tv_phone;
        TextView tv_job;
    }
}
