/*
 * Shows a fixed 20 collapsible rows, each with its own vertical RecyclerView backed by a new
 * ReplaceVarietiesBotanyItemAdapter. Expansion state lives in mExpandedPositionSet, keyed by
 * adapter position. Each ExpandableLayout's onExpand callback calls registerExpand to toggle that
 * position, and every bind restores the layout from the set, so a recycled holder does not carry
 * another row's state.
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

public class ReplaceVarietiesBotanyAdapter extends RecyclerView.Adapter<ReplaceVarietiesBotanyAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private HashSet<Integer> mExpandedPositionSet = new HashSet<>();

    public ReplaceVarietiesBotanyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.item_replace_botany, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        // Constant count, so only positions 0 to 19 can ever enter mExpandedPositionSet.
        return 20;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ExpandableLayout expandableLayout;
        private LinearLayout titleGrirdLayout;
        private RecyclerView itemRecyclerView;


        private ViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            titleGrirdLayout = itemView.findViewById(R.id.titleGrirdLayout);
            itemRecyclerView = itemView.findViewById(R.id.itemRecyclerView);
            // Added once in the constructor rather than at bind, since each addItemDecoration call
            // adds another decoration and repeated binds would stack dividers.
            itemRecyclerView.addItemDecoration(new ReplaceDashlineItemDivider(mContext));

        }

        private void updateItem(final int position) {

            // Replaced on every bind so the listener records expansion under this bind's position,
            // not a stale one.
            expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onStartExpand(boolean expand) {

                }

                @Override
                public void onExpand(boolean expand) {
                    registerExpand(position);
                }
            });
            expandableLayout.setExpand(mExpandedPositionSet.contains(position));
            titleGrirdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the title behaves as a click on the ExpandableLayout itself.
                    expandableLayout.performClick();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemRecyclerView.setLayoutManager(layoutManager);

            // A new layout manager and item adapter are made on every bind, so the nested list
            // starts over whenever a row is rebound.
            ReplaceVarietiesBotanyItemAdapter mReplaceVarietiesBotanyItemAdapter = new ReplaceVarietiesBotanyItemAdapter(mContext);
            itemRecyclerView.setAdapter(mReplaceVarietiesBotanyItemAdapter);


        }
    }

    private void registerExpand(int position) {
        // Toggles whatever the expand flag says: position 3, if absent, is added, and the next
        // callback for 3 removes it.
        if (mExpandedPositionSet.contains(position)) {
            removeExpand(position);
        } else {
            addExpand(position);
        }
    }

    private void removeExpand(int position){
        mExpandedPositionSet.remove(position);
    }

    private void addExpand(int position){
        mExpandedPositionSet.add(position);
    }




}
