package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.View;

/**
 * Picture grid of one inspection item: its chosen pictures, then an add cell while fewer than
 * selectMax are chosen. The add cell calls onAddPicClick with the item's position, so the screen
 * knows which item the picker result belongs to. Picture cells answer no taps.
 */
public class GridImagePollingAdapter extends GridImageBaseAdapter {
    private int patterIndex;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick(int patterIndex);
    }

    public GridImagePollingAdapter(Context context, int patterIndex, onAddPicClickListener mOnAddPicClickListener) {
        super(context);
        this.patterIndex = patterIndex;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @Override
    protected void onAddClick() {
        mOnAddPicClickListener.onAddPicClick(patterIndex);
    }

    @Override
    protected void bindPicture(ViewHolder viewHolder) {
        viewHolder.ll_del.setVisibility(View.GONE);
        viewHolder.itemView.setOnClickListener(null);
    }
}
