/*
 * Generic list adapter for quotion_floor_item rows; subclasses give only nameOf, the text of each
 * row. Each row's R.id.parent carries its item as tag and sends clicks to the listener passed in,
 * which can read the item back with getTag().
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of quotion_floor_item rows, one per item, showing nameOf(item). Each row carries its item as
 * the tag of R.id.parent, whose clicks go to the caller's listener.
 */
public abstract class FloorItemListAdapter<T> extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's argument, which must be non-null because
     * getCount reads it.
     */
    private List<T> vos = new ArrayList<T>();
    private Context mContext;
    private View.OnClickListener listener;

    protected FloorItemListAdapter(Context mContext, List<T> vos, View.OnClickListener listener) {
        this.mContext = mContext;
        this.vos = vos;
        this.listener = listener;
    }

    /**
     * The row's text.
     */
    protected abstract String nameOf(T vo);

    @Override
    public int getCount() {
        return vos.size();
    }

    @Override
    public Object getItem(int position) {
        return vos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so a row's tag and listener never carry another item.
        View view_item = LayoutInflater.from(mContext).inflate(R.layout.quotion_floor_item, null);
        TextView tvName = view_item.findViewById(R.id.tv_name);
        tvName.setText(nameOf(vos.get(position)));
        LinearLayout parents = view_item.findViewById(R.id.parent);
        parents.setTag(vos.get(position));
        parents.setOnClickListener(listener);
        return view_item;
    }
}
