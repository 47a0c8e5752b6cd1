package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Picture grid of one big-change item (warehouse position index, item position): its pictures, then
 * an add cell while fewer than selectMax are shown. The add cell calls onAddPicClick(index,
 * position). The delete corner removes the picture from the list first and then tells the
 * OnItemClickListener, which reads the remaining pictures through getList().
 */
public class GridImageChangeAdapter extends GridImageBaseAdapter {
    private int index;
    private int position;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick(int i, int patter);
    }

    public GridImageChangeAdapter(Context context, int index, int position, onAddPicClickListener mOnAddPicClickListener) {
        super(context);
        this.index = index;
        this.position = position;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    @Override
    protected void onAddClick() {
        mOnAddPicClickListener.onAddPicClick(index, position);
    }

    @Override
    protected void bindPicture(final ViewHolder viewHolder) {
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = viewHolder.getAdapterPosition();
                if (at < 0) {
                    return;
                }
                list.remove(at);
                notifyItemRemoved(at);
                notifyItemRangeChanged(at, list.size());
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(at, v);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(itemClick(viewHolder));
    }
}
