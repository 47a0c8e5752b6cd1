/*
 * Feedback list adapter whose row count comes from datas, while every row shows the same fixed
 * type, title, details and time text, whatever string sits at its position. Clicks on each row's
 * container go to the one listener given at construction.
 */
package com.zenmelia.seedling.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {
    /**
     * Public and null until the constructor sets it. getItemCount calls size() on it, so it must
     * be non-null before the list is laid out.
     */
    public List<String> datas = null;

    private View.OnClickListener onClickListener;

    public FeedBackAdapter(List<String> datas, View.OnClickListener onClickListener) {
        this.datas = datas;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feedback_info, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // With a null listener the rows get no click handler.
        if (onClickListener != null) {
            viewHolder.parrentLayout.setOnClickListener(onClickListener);
        }
        viewHolder.typeTextView.setText("更换");
        viewHolder.titleTextView.setText("菊花更换");
        viewHolder.typeTextView.setText("更换");
        viewHolder.detailsTextView.setText("叶子黄了");
        viewHolder.timeTextView.setText("2017-1-1");

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Static holder that caches one row's views, so binding skips repeated findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout parrentLayout;
        public TextView typeTextView;
        public TextView titleTextView;
        public TextView detailsTextView;
        public TextView timeTextView;

        public ViewHolder(View view) {
            super(view);
            parrentLayout = view.findViewById(R.id.parrentLayout);
            typeTextView = view.findViewById(R.id.typeTextView);
            titleTextView = view.findViewById(R.id.titleTextView);
            detailsTextView = view.findViewById(R.id.detailsTextView);
            timeTextView = view.findViewById(R.id.timeTextView);
        }


    }
}
