/*
 * Shows a fixed list of 20 expandable rows, each with a title bar and a nested vertical list built
 * by BotanyReturnItemAdapter. The adapter stores which positions are expanded in a set. That way a
 * recycled view is opened or closed to match its row and not the row it was last bound to. The
 * expand callback toggles the position's entry, and each binding applies the stored state.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallanex.expandablelayout.ExpandableLayout;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.view.ReplaceDashlineItemDivider;

import java.util.HashSet;

public class BotanyReturnAdapter extends RecyclerView.Adapter<BotanyReturnAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Holds the positions currently open; it is the only record of expansion that survives view
     * recycling.
     */
    private HashSet<Integer> mExpandedPositionSet = new HashSet<>();
    private Context mContext;

    public BotanyReturnAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.item_botany_return, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 20 and does not come from any data.
        return 20;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ExpandableLayout expandableLayout;
        private RecyclerView itemRecyclerView;
        private LinearLayout titleGrirdLayout;

        private ViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            titleGrirdLayout = itemView.findViewById(R.id.titleGrirdLayout);
            itemRecyclerView = itemView.findViewById(R.id.itemRecyclerView);
            // The divider is added in the constructor and not on each bind, so rebinding does not
            // stack extra dividers.
            itemRecyclerView.addItemDecoration(new ReplaceDashlineItemDivider(mContext));
        }

        private void updateItem(final int position) {
            expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onStartExpand(boolean isExpand) {
                }

                @Override
                public void onExpand(boolean isExpand) {
                    // Toggles rather than stores isExpand, so the set stays correct only if
                    // onExpand fires once for each real change of state.
                    registerExpand(position);
                }
            });
            // Restores this row's stored state on the reused layout.
            expandableLayout.setExpand(mExpandedPositionSet.contains(position));
            titleGrirdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the title is forwarded to the expandable layout, so both areas open
                    // and close the row.
                    expandableLayout.performClick();
                }
            });
            // A new layout manager and child adapter are made on every bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemRecyclerView.setLayoutManager(layoutManager);
            BotanyReturnItemAdapter mBotanyReturnItemAdapter = new BotanyReturnItemAdapter(mContext);
            itemRecyclerView.setAdapter(mBotanyReturnItemAdapter);
        }
    }

    /**
     * Toggle: position 4 absent is added; the next call for 4 removes it.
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
}
