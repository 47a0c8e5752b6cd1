/*
 * Shows the goods lines of one GodownEntryVo in a ListView and reads its item list afresh on every
 * call, so the rows follow that list at the next notifyDataSetChanged.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.GodownEntryItemVo;
import com.zenmelia.seedling.modle.GodownEntryVo;

/**
 * Goods lines of one godown entry: name, the count to receive and the count still waiting.
 */
public class PreturnInfoListAdapter extends BaseAdapter {
    private GodownEntryVo godownEntryVo;
    private Context mContext;

    public PreturnInfoListAdapter(GodownEntryVo godownEntryVo, Context mContext) {
        this.godownEntryVo = godownEntryVo;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null item list means no rows, so getItem and getView are never asked for one.
        return godownEntryVo.getItemList() == null ? 0 : godownEntryVo.getItemList().size();
    }

    @Override
    public Object getItem(int position) {
        return godownEntryVo.getItemList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_preturn_info_list, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCount = view.findViewById(R.id.tv_count);
        TextView tvAwaitCount = view.findViewById(R.id.tv_await_count);
        // The line is read by position from the same list that getCount measured.
        GodownEntryItemVo itemVo = godownEntryVo.getItemList().get(position);
        tvName.setText(itemVo.getName());
        // Each count is appended to a fixed label by string concatenation, e.g. an item number of
        // 5 shows as 应入库：5.
        tvCount.setText("应入库：" + itemVo.getItemNum());
        tvAwaitCount.setText("待入库：" + itemVo.getNotReceiveTheGoodsNum());
        return view;
    }
}
