package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.View;

/**
 * Picture grid of the sign-in, sign-out and quick screens: one cell per chosen picture, then an add
 * cell while fewer than selectMax are chosen. The add cell calls onAddPicClick, a picture cell the
 * OnItemClickListener.
 */
public class GridImageSignAdapter extends GridImageBaseAdapter {
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageSignAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @Override
    protected void onAddClick() {
        mOnAddPicClickListener.onAddPicClick();
    }

    @Override
    protected void bindPicture(ViewHolder viewHolder) {
        viewHolder.ll_del.setVisibility(View.GONE);
        viewHolder.itemView.setOnClickListener(itemClick(viewHolder));
    }
}
