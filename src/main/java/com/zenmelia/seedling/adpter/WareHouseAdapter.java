/*
 * Shows a fixed list of twenty expandable warehouse rows. Each row has three action buttons whose
 * clicks report the row position to a registered OnRecyclerViewItemClickListener. A set of
 * positions records which rows are open, so recycled views are restored to the right state on
 * rebind. When a row starts expanding or collapsing, its arrow rotates; when it finishes, the
 * position is toggled in the set.
 */
package com.zenmelia.seedling.adpter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallanex.expandablelayout.ExpandableLayout;
import com.zenmelia.seedling.R;

import java.util.HashSet;

public class WareHouseAdapter extends RecyclerView.Adapter<WareHouseAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    /**
     * Holds the open state of each row by position, which survives view recycling and is read on
     * every bind.
     */
    private HashSet<Integer> mExpandedPositionSet = new HashSet<>();

    public WareHouseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.item_warehouse_expandable, parent, false);
        return new ViewHolder(item);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is stored as each button's tag so that the single adapter-wide onClick can
        // tell which row was tapped.
        holder.updateItem(position);
        holder.tv_maintain.setTag(position);
        holder.tv_thesamereplace.setTag(position);
        holder.tv_variety_replacement.setTag(position);
        holder.tv_maintain.setOnClickListener(this);
        holder.tv_thesamereplace.setOnClickListener(this);
        holder.tv_variety_replacement.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at twenty, independent of any data.
        return 20;
    }

    /**
     * Non-static so it can reach mExpandedPositionSet and rotaImageView on the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ExpandableLayout expandableLayout;
        private LinearLayout firstLayer;
        private ImageView arrowImageView;

        public TextView tv_maintain;
        // 换盆
        public TextView tv_thesamereplace;
        // 品种更换
        public TextView tv_variety_replacement;

        private ViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            firstLayer = itemView.findViewById(R.id.firstLayer);
            arrowImageView = itemView.findViewById(R.id.arrowImageView);
            tv_maintain = itemView.findViewById(R.id.tv_maintain);
            tv_thesamereplace = itemView.findViewById(R.id.tv_thesamereplace);
            tv_variety_replacement = itemView.findViewById(R.id.tv_variety_replacement);
        }

        private void updateItem(final int position) {

            // The listener is replaced on every bind, so expand callbacks from a recycled view act
            // on its current position.
            expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onExpand(boolean expand) {
                    registerExpand(position);
                }

                @Override
                public void onStartExpand(boolean expand) {
                    rotaImageView(arrowImageView, expand);
                }
            });
            // Restores the open or closed state recorded for this position, rather than whatever
            // the recycled view last showed.
            expandableLayout.setExpand(mExpandedPositionSet.contains(position));

        }
    }

    private void rotaImageView(final ImageView view, boolean expand) {
        ValueAnimator expandableValueAnimator;
        if (expand) {
            // Expanding turns the arrow from 0 to 180 degrees and collapsing turns it back, over
            // 300 ms each way.
            expandableValueAnimator = ValueAnimator.ofFloat(0, 180);

        } else {
            expandableValueAnimator = ValueAnimator.ofFloat(180, 0);
        }
        expandableValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setRotation((Float) animation.getAnimatedValue());
            }
        });
        expandableValueAnimator.setDuration(300);
        expandableValueAnimator.start();
    }


    /**
     * This toggles rather than sets the state, so it must run exactly once per finished expand or
     * collapse to stay in step with the layout.
     */
    private void registerExpand(int position) {
        if (mExpandedPositionSet.contains(position)) {
            removeExpand(position);
        } else {
            addExpand(position);
        }
    }

    private void removeExpand(int position) {
        mExpandedPositionSet.remove(position);
    }

    private void addExpand(int position) {
        mExpandedPositionSet.add(position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
