/*
 * Shows plant-change records grouped by location, as a list of positions that each hold a nested
 * list of change items. The outer adapter labels each position with building, floor and spot, then
 * gives its vertical XRecyclerView a new inner MyItemAdapter over that position's items. Each
 * inner row shows the goods before and after the change, the counts, a same-price marker, the
 * change type, the cause and any attached photos, which go in a four-column grid. Taps on inner
 * rows go to the single shared click listener, which receives the PlantChangeItem as the view tag.
 * Lists are held by reference, and setListVos swaps the outer list and redraws.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerstorehousePosition;
import com.zenmelia.seedling.modle.GoodsTwoVo;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.PlantChangeItem;
import com.zenmelia.seedling.modle.PlantChangePosition;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BigChangeInfoAdapter extends RecyclerView.Adapter<BigChangeInfoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<PlantChangePosition> positionList = new ArrayList<>();
    /**
     * Typed with BigChangeEditAdapter's listener interface, not the OnCheckChangeListener declared
     * at the end of this class.
     */
    private BigChangeEditAdapter.OnCheckChangeListener onCheckChangeListener;
    private View.OnClickListener listener;
    /**
     * Updated on every inner bind, so it refers to whichever inner holder across all nested lists
     * was bound last.
     */
    private MyItemAdapter.ViewHolder summonerHolder;
    private Context mContext;

    public BigChangeInfoAdapter(Context context, View.OnClickListener listener, List<PlantChangePosition> positionList) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.positionList = positionList;
    }

    /**
     * Inner adapter for one position's change items; index is the outer row position and
     * plantChangePosition is the owning record.
     */
    class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.ViewHolder> {
        private List<PlantChangeItem> itemList = new ArrayList<>();
        private int index;
        private PlantChangePosition plantChangePosition;

        /**
         * itemList is kept by reference and must be non-null, since getItemCount reads its size.
         */
        public MyItemAdapter(int index, List<PlantChangeItem> itemList, PlantChangePosition plantChangePosition) {
            this.index = index;
            this.itemList = itemList;
            this.plantChangePosition = plantChangePosition;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View item = mInflater.inflate(R.layout.big_change_edit_item_item, parent, false);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
            summonerHolder = holder;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private TextView tvChangeType;
            private TextView tvCause;
            private ImageView ivOldLogo;
            private ImageView ivNewLogo;
            private TextView tvNewCount;
            private TextView tvOldCount;
            private ImageView ivOldAdd;
            private ImageView ivNewAdd;
            private ImageView ivOldReduce;
            private ImageView ivNewReduce;
            private TextView tvNewLab;
            private RelativeLayout rlOld;
            public RecyclerView itemRecyclerView;
            /**
             * Reused across bindings and cleared before it is refilled, so photos from a recycled
             * row do not carry over.
             */
            private List<NetImage> mNetImageList = new ArrayList<>();
            public ImageView ivSamePrice;

            private ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvChangeType = itemView.findViewById(R.id.tv_change_type);
                tvCause = itemView.findViewById(R.id.tv_cause);

                ivOldLogo = itemView.findViewById(R.id.iv_old_logo);
                ivNewLogo = itemView.findViewById(R.id.iv_new_logo);

                tvNewCount = itemView.findViewById(R.id.tv_new_count);
                tvOldCount = itemView.findViewById(R.id.tv_old_count);

                ivOldAdd = itemView.findViewById(R.id.iv_old_add);
                ivNewAdd = itemView.findViewById(R.id.iv_new_add);
                ivOldReduce = itemView.findViewById(R.id.iv_old_reduce);
                ivNewReduce = itemView.findViewById(R.id.iv_new_reduce);
                rlOld = itemView.findViewById(R.id.rl_old);
                itemRecyclerView = itemView.findViewById(R.id.itemRecyclerView);
                tvNewLab = itemView.findViewById(R.id.tv_new_lab);
                ivSamePrice = itemView.findViewById(R.id.iv_same_price);
            }

            private void updateItem(final int position) {
                // getChangeGoodsBeforeList must be non-empty here. Its element 0 is read before
                // the guard on the new logo below.
                PlantChangeItem plantChangeItem = itemList.get(position);
                // The tag carries the whole change item, so the shared listener can read it back
                // from the clicked view.
                itemView.setTag(plantChangeItem);
                itemView.setOnClickListener(listener);
                tvName.setText(plantChangeItem.getChangeGoodsNameBefore());
                // The after-goods list may be null or empty; then the label is cleared rather than
                // left showing a recycled row's name.
                if (plantChangeItem.getChangeGoodsAfterList() != null && plantChangeItem.getChangeGoodsAfterList().size() > 0) {
                    tvNewLab.setText(plantChangeItem.getChangeGoodsAfterList().get(0).getName());
                } else {
                    tvNewLab.setText("");
                }
                tvOldCount.setText(plantChangeItem.getChangeGoodsNumBefore() + "");
                tvNewCount.setText(plantChangeItem.getChangeGoodsNumAfter() + "");
                // samePrice 0 selects the unchecked icon; any other value selects the checked one.
                if (plantChangeItem.getSamePrice() == 0) {
                    ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                } else {
                    ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                }

                // The photo path is relative, as the after-goods one is.
                Picasso.with(mContext)
                        .load(mContext.getString(R.string.server_url) + "mmglpt/" + plantChangeItem.getChangeGoodsBeforeList().get(0).getPhotourl())
                        .fit()
                        .placeholder(R.color.mm_gray)
                        .error(R.color.mm_gray)
                        .into(ivOldLogo);
                // equals on a boxed constant is null-safe: type 3 is plant replacement, 1 is
                // variety replacement, and every other value, including null, is shown as a
                // return.
                if (Integer.valueOf(3).equals(plantChangeItem.getChangeType())) {
                    tvChangeType.setText("植物更换");
                } else {
                    if (Integer.valueOf(1).equals(plantChangeItem.getChangeType())) {
                        tvChangeType.setText("品种更换");
                    } else {
                        tvChangeType.setText("退货");
                    }
                }
                // The null check guards the unboxing below. When the type is null, rlOld keeps
                // whatever visibility the recycled view had.
                if (plantChangeItem.getChangeType() != null) {
                    if (plantChangeItem.getChangeType() == 0) {
                        rlOld.setVisibility(View.GONE);
                    } else {
                        // The old-goods block is visible only for type 3; types 0, 1 and any
                        // others hide it.
                        if (plantChangeItem.getChangeType() == 3) {
                            rlOld.setVisibility(View.VISIBLE);
                        } else {
                            rlOld.setVisibility(View.GONE);
                        }
                    }
                }
                if (plantChangeItem.getPlantChangeCauseName() != null) {
                    tvCause.setText(plantChangeItem.getPlantChangeCauseName());
                } else {
                    // A dash stands in when there is no cause name.
                    tvCause.setText("-");
                }
                // With no after-goods, ivNewLogo is not reloaded and keeps its current image.
                if (plantChangeItem.getChangeGoodsAfterList() != null && plantChangeItem.getChangeGoodsAfterList().size() > 0) {
                    Picasso.with(mContext)
                            .load(mContext.getString(R.string.server_url) + "mmglpt/" + plantChangeItem.getChangeGoodsAfterList().get(0).getPhotourl())
                            .fit()
                            .placeholder(R.color.mm_gray)
                            .error(R.color.mm_gray)
                            .into(ivNewLogo);
                }
                if (plantChangeItem.getPhotourl() != null && !"".equals(plantChangeItem.getPhotourl())) {
                    if (plantChangeItem.getPhotourl() != null && !"".equals(plantChangeItem.getPhotourl())) {
                        mNetImageList.clear();
                        // Photos come as one comma-separated string of paths; for example
                        // "a.jpg,b.jpg" yields two NetImage entries in that order.
                        String[] split = plantChangeItem.getPhotourl().split(",");
                        if (split.length > 0) {
                            for (String s : split) {
                                mNetImageList.add(new NetImage(s));
                            }
                        }
                        // A new four-column grid manager and image adapter are made on each bind;
                        // the image adapter is given at most 3 as its selection limit.
                        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
                        itemRecyclerView.setLayoutManager(manager);

                        GridImageXieTongAdapter gridImageXieTongAdapter = new GridImageXieTongAdapter(mContext);
                        gridImageXieTongAdapter.setList(mNetImageList);
                        gridImageXieTongAdapter.setSelectMax(3);
                        itemRecyclerView.setAdapter(gridImageXieTongAdapter);
                    }
                } else {
                    // With no photos the grid adapter is removed, so a recycled row shows no old
                    // images.
                    itemRecyclerView.setAdapter(null);
                }
            }
        }
    }

    /**
     * Swaps in the caller's list without copying and redraws all positions, which also rebuilds
     * every inner adapter.
     */
    public void setListVos(List<PlantChangePosition> positionList) {
        this.positionList = positionList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.big_change_edit_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        // positionList must be non-null; the constructor and setListVos take it as given.
        return positionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPosition;
        public XRecyclerView mRecyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            // The nested list is set up once per holder: vertical, with pull-to-refresh and
            // load-more both turned off.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
            // If either loading callback fires, it reports completion at once, since there is
            // nothing to fetch.
            mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    mRecyclerview.refreshComplete();

                }

                @Override
                public void onLoadMore() {
                    mRecyclerview.loadMoreComplete();
                }
            });
        }

        private void updateItem(final int position) {
            PlantChangePosition plantChangePosition = positionList.get(position);
            // The label joins building, floor and spot; ridgepole 2, tower 3 and position 5 read
            // "2楼3层5".
            tvPosition.setText(plantChangePosition.getRidgepole() + "楼" + plantChangePosition.getTower() + "层" + plantChangePosition.getPosition());
            List<PlantChangeItem> itemList = plantChangePosition.getItemList();
            // A new inner adapter is made on every bind, so the nested list always reflects the
            // current item list of this position.
            MyItemAdapter myItemAdapter = new MyItemAdapter(position, itemList, plantChangePosition);

            mRecyclerview.setAdapter(myItemAdapter);
        }
    }

    /**
     * Only stores the listener; nothing in this class calls it.
     */
    public void setOnCheckChangeListener(BigChangeEditAdapter.OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Callback that receives the currently selected storehouse positions.
     */
    public interface OnCheckChangeListener {
        void onChange(List<CustomerstorehousePosition> selectPositionList);
    }
}
