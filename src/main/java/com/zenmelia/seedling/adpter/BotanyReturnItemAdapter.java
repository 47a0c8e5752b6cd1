package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmelia.seedling.R;

/**
 * Plant lines inside one warehouse group of the return screen. Like its group adapter it has no
 * data behind it: the row count is fixed at three. Subclasses give their own row layout.
 */
public class BotanyReturnItemAdapter extends RecyclerView.Adapter<BotanyReturnItemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private int layoutId;

    public BotanyReturnItemAdapter(Context context) {
        this(context, R.layout.item_botany_return_item);
    }

    protected BotanyReturnItemAdapter(Context context, int layoutId) {
        mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
