/*
 * Supplies rows for a RecyclerView, always reporting two, where each row holds an ExpandableLayout
 * and a nested vertical RecyclerView filled by QuotationEnterItemAdapter. Which rows are open is
 * kept in a set of positions on the adapter. Each bind reads that set to restore the row, and the
 * layout's expand callback toggles it. A tap on the title area is forwarded as a click on the
 * expandable layout.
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

public class QuotationEnterAdapter extends RecyclerView.Adapter<QuotationEnterAdapter.ViewHolder> {

	/**
	 * Open positions are kept on the adapter rather than in a holder, because a holder is reused
	 * for other positions and each bind resets the row's state from this set.
	 */
	private HashSet<Integer> mExpandedPositionSet = new HashSet<>();

	private LayoutInflater mInflater;
	private Context mContext;

	public QuotationEnterAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = mInflater.inflate(R.layout.item_quotation, parent, false);
		return new ViewHolder(item);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.updateItem(position);
	}

	@Override
	public int getItemCount() {
		return 2;
	}

	/**
	 * Toggles membership: a present position is removed and an absent one is added. For example,
	 * {1} becomes {} after registerExpand(1), and {1} again after a second call.
	 */
	private void registerExpand(int pos) {
		if (mExpandedPositionSet.contains(pos)) {
			removeExpand(pos);
		} else {
			addExpand(pos);
		}
	}

	private void removeExpand(int pos) {
		mExpandedPositionSet.remove(pos);
	}

	private void addExpand(int pos) {
		mExpandedPositionSet.add(pos);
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
			itemRecyclerView.addItemDecoration(new ReplaceDashlineItemDivider(mContext));
		}

		private void updateItem(final int position) {

			// The anonymous listener captures this bind's position and replaces the one set by any
			// earlier bind, so a recycled holder updates the entry for the row it now shows.
			// onExpand ignores its flag and only toggles.
			expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
				@Override
				public void onExpand(boolean expand) {
					registerExpand(position);
				}

				@Override
				public void onStartExpand(boolean expand) {
				}
			});

			// 设置初始化时的数据　
			expandableLayout.setExpand(mExpandedPositionSet.contains(position));
			titleGrirdLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delegates to the layout's own click handling, so tapping the title opens or
					// closes the section just as a tap on the layout would.
					expandableLayout.performClick();
				}
			});

			// Layout manager and nested adapter are created anew on each bind, the divider once per
			// holder.
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			itemRecyclerView.setLayoutManager(layoutManager);
			QuotationEnterItemAdapter mQuotationEnterItemAdapter = new QuotationEnterItemAdapter(mContext);
			itemRecyclerView.setAdapter(mQuotationEnterItemAdapter);
		}
	}

}
