/*
 * Lists shopping cart groups as a fixed set of three rows. Each row is an ExpandableLayout whose
 * header tap toggles it and whose body hosts a ShoppingCartItemAdapter list. Expanded rows are
 * remembered by adapter position in mExpandedPositionSet; the expand callback updates it, and
 * every bind reapplies it so recycled views show the right state. setEditModel stores the flag and
 * rebinds, which gives each row a fresh item adapter carrying the new mode.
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

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ViewHolder> {

    /**
     * Holds the adapter positions of expanded rows. It is keyed by position, so it describes rows
     * only while the row order stays the same.
     */
    private HashSet<Integer> mExpandedPositionSet = new HashSet<>();
    private boolean isEditModel;
    private LayoutInflater mInflater;
    private Context mContext;

    public boolean isEditModel() {
        return isEditModel;
    }

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
        notifyDataSetChanged();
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
            // The divider is added once here, not in updateItem, because adding it on each bind
            // would stack another decoration onto the same list.
            itemRecyclerView.addItemDecoration(new ReplaceDashlineItemDivider(mContext));
        }

        private void updateItem(final int position) {
            expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onExpand(boolean bExpand) {
                    // registerExpand flips membership instead of reading bExpand, so the set stays
                    // correct as long as this callback fires once for each real expand or
                    // collapse.
                    registerExpand(position);
                }

                @Override
                public void onStartExpand(boolean bExpand) {

                }
            });
            // Restores this position's state on every bind; a recycled view would otherwise keep
            // the previous row's expansion.
            expandableLayout.setExpand(mExpandedPositionSet.contains(position));

            titleGrirdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards header taps to the expandable layout's own click handling, so both
                    // areas toggle the same way.
                    expandableLayout.performClick();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemRecyclerView.setLayoutManager(layoutManager);
            // A new item adapter on each bind is how the current edit mode reaches the nested
            // rows.
            ShoppingCartItemAdapter mShoppingCartItemAdapter = new ShoppingCartItemAdapter(mContext, isEditModel);
            itemRecyclerView.setAdapter(mShoppingCartItemAdapter);
        }
    }

    public ShoppingCartAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_shopping_cart, parent, false);
        ViewHolder cartHolder = new ViewHolder(itemView);
        return cartHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Toggles the position between expanded and collapsed. Set operations ignore duplicates and
     * missing entries, so an extra add or remove has no effect.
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
