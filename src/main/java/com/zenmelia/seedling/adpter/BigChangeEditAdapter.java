/*
 * Shows an editable two-level list of plant changes: each outer row is a location (a
 * PlantChangePosition), and it holds a nested list of its change items. The outer adapter binds
 * each location and builds a new MyItemAdapter for its items. The inner holders write every edit
 * (counts, same-price flag, pictures, default type label) straight into the shared changeForBigs
 * objects. After most edits they pass the whole list to onCheckChangeListener. Cause and
 * change-type taps go to the constructor's click listener, and taps on the plant images open
 * BigChangeGoodsInfoActivity. The click handlers call onCheckChangeListener and
 * onDeleteItemListener without null checks, so both must be set before the user can tap.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.change.BigChangeGoodsInfoActivity;
import com.zenmelia.seedling.modle.PlantChangeItem;
import com.zenmelia.seedling.modle.PlantChangePosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter: one row per location, each hosting its own nested adapter of change items.
 */
public class BigChangeEditAdapter extends RecyclerView.Adapter<BigChangeEditAdapter.ViewHolder> {
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Holds the caller's list by reference, since the constructor and setListVos only assign it.
     * Edits made here therefore change the caller's objects directly.
     */
    private List<PlantChangePosition> changeForBigs = new ArrayList<PlantChangePosition>();

    // 删除条目回调
    private OnDeleteItemListener onDeleteItemListener;

    private MyItemAdapter.ViewHolder summonerHolder;
    private OnCheckChangeListener onCheckChangeListener;
    private GridImageChangeAdapter.onAddPicClickListener onAddPicClickListener;

    private View.OnClickListener listener;
    private int defaultNumSet = 0;

    /**
     * The given listener is attached to the cause and change-type views of every inner item, each
     * tagged with its "index,position".
     */
    public BigChangeEditAdapter(Context mContext, View.OnClickListener listener,List<PlantChangePosition> changeForBigs) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listener = listener;
        this.changeForBigs = changeForBigs;
    }

    /**
     * Swaps in a new list reference and rebinds every row, which also rebuilds each row's nested
     * adapter.
     */
    public void setListVos(List<PlantChangePosition> changeForBigs) {
        this.changeForBigs = changeForBigs;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = mInflater.inflate(R.layout.big_change_edit_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return changeForBigs.size();
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setOnAddPicClickListener(GridImageChangeAdapter.onAddPicClickListener onAddPicClickListener){
        this.onAddPicClickListener = onAddPicClickListener;
    }

    /**
     * index is the location's position in changeForBigs and position is the item's position in
     * that location's list. This adapter does not remove anything itself.
     */
    public interface OnDeleteItemListener {
        void onDelete(int index, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPosition;
        private LinearLayout llSamePrice;
        private ImageView ivSamePrice;

        public XRecyclerView mRecyclerview;


        /**
         * The nested list is vertical with pull-refresh and load-more turned off. Its loading
         * callbacks complete at once, so any refresh or load that does start ends immediately.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            llSamePrice = itemView.findViewById(R.id.ll_same_price);
            ivSamePrice = itemView.findViewById(R.id.iv_same_price);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerview.setLayoutManager(linearLayoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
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

        /**
         * Binds one location: its label, its same-price icon and toggle, and a fresh item adapter
         * built from the location's item list.
         */
        private void updateItem(final int position) {
            final PlantChangePosition plantChangePosition = changeForBigs.get(position);

            // The label joins ridgepole, tower and position, with fixed separator characters
            // between them.
            tvPosition.setText(plantChangePosition.getRidgepole() + "楼" + plantChangePosition.getTower() + "层" + plantChangePosition.getPosition());
            final List<PlantChangeItem> itemList = plantChangePosition.getItemList();

            // Only 0 shows the unselected icon; any other value shows as selected.
            if (plantChangePosition.getSamePrice() == 0) {
                ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            } else {
                ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            }
            // The toggle flips between 0 and 1 and writes the new value to the list entry and the
            // captured object. It then copies the value to every item, so 0 becomes 1 and each
            // item gets 1. Finally it notifies the listener and installs a new item adapter so the
            // item icons redraw.
            llSamePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (plantChangePosition.getSamePrice() == 0) {
                        changeForBigs.get(position).setSamePrice(1);
                        plantChangePosition.setSamePrice(1);
                        ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                    } else {
                        changeForBigs.get(position).setSamePrice(0);
                        plantChangePosition.setSamePrice(0);
                        ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                    }
                    for (int i = 0; i < itemList.size(); i++) {
                        itemList.get(i).setSamePrice(plantChangePosition.getSamePrice());
                    }
                    onCheckChangeListener.onChange(changeForBigs);
                    mRecyclerview.setAdapter(new MyItemAdapter(position, itemList));
                }
            });
            // A new item adapter is created on every bind. The row position is passed as its
            // index, which the inner holders use to reach changeForBigs.get(index).
            mRecyclerview.setAdapter(new MyItemAdapter(position, itemList));
        }

    }

    /**
     * Receives the whole list after each edit, so the listener always sees the current state of
     * every location and item.
     */
    public interface OnCheckChangeListener {
        void onChange(List<PlantChangePosition> changeForBigs);
    }


    /**
     * Binds the change items of one location. index is that location's position in changeForBigs,
     * and the inner holders read both itemList and changeForBigs.get(index).getItemList().
     */
    class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.ViewHolder> {

        private int index;
        private List<PlantChangeItem> itemList = new ArrayList<>();

        public MyItemAdapter(int index, List<PlantChangeItem> itemList) {
            this.index = index;
            this.itemList = itemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = mInflater.inflate(R.layout.big_change_edit_item_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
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

            private ImageView deleteImageView;
            private TextView tvName;
            private TextView tvChangeType;
            private TextView tvCause;
            private TextView tvOldCount;
            private TextView tvNewCount; //新的植物数量

            private ImageView ivOldAdd;
            private ImageView ivOldReduce;
            private ImageView ivNewAdd;
            private ImageView ivNewReduce;
            private RecyclerView itemRecyclerView; //图片展示
            private TextView tv_new_lab;//更换后的植物
            private RelativeLayout rlOld;
            private ImageView ivOldLogo;
            private ImageView ivNewLogo;
            private LinearLayout llSamePrice;
            private ImageView ivSamePrice;

            private ViewHolder(View itemView) {
                super(itemView);
                deleteImageView = itemView.findViewById(R.id.deleteImageView);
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
                tv_new_lab = itemView.findViewById(R.id.tv_new_lab);
                llSamePrice = itemView.findViewById(R.id.ll_same_price);
                ivSamePrice = itemView.findViewById(R.id.iv_same_price);
            }

            /**
             * Binds one change item. Its defaults are written back into the model, its count, type
             * and picture widgets are set, and its click handlers are wired by capturing index and
             * position.
             */
            private void updateItem(final int position) {
                final PlantChangeItem item = itemList.get(position);

                if (item.getSamePrice() == 0) {
                    ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                } else {
                    ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                }
                deleteImageView.setVisibility(View.VISIBLE);
                // Every item with a missing or non-positive before-count is defaulted to 1.
                // defaultNumSet counts how many items were defaulted and is never reset.
                if (changeForBigs.get(index).getItemList().get(position).getChangeGoodsNumBefore() == null || changeForBigs.get(index).getItemList().get(position).getChangeGoodsNumBefore() <= 0) {
                    defaultNumSet ++;
                    changeForBigs.get(index).getItemList().get(position).setChangeGoodsNumBefore(1);
                }
                // Name and photo come from the first before-entry, so changeGoodsBeforeList must
                // hold at least one entry.
                tvName.setText(itemList.get(position).getChangeGoodsBeforeList().get(0).getName());
                // Photo URL is server_url + "mmglpt/" + photourl. fit() scales the image to the
                // view, and gray shows while it loads and if it fails.
                Picasso.with(mContext)
                        .load(mContext.getString(R.string.server_url) + "mmglpt/" + itemList.get(position).getChangeGoodsBeforeList().get(0).getPhotourl())
                        .fit()
                        .placeholder(R.color.mm_gray)
                        .error(R.color.mm_gray)
                        .into(ivOldLogo);
                if (item.getChangeTypeStr() != null) {
                    tvChangeType.setText(item.getChangeTypeStr());
                } else {
                    changeForBigs.get(index).getItemList().get(position).setChangeType(0);
                    changeForBigs.get(index).getItemList().get(position).setChangeTypeStr("植物更换");
                    tvChangeType.setText("植物更换");
                    item.setChangeType(3);
                    item.setChangeTypeStr("植物更换");
                }
                // Type 3 or 1 shows the old-plant panel and any other non-null type hides it. A
                // null type leaves whatever visibility a recycled view had.
                if (item.getChangeType() != null) {
                    if (item.getChangeType() == 3) {
                        rlOld.setVisibility(View.VISIBLE);
                    } else if (item.getChangeType() == 1) {
                        rlOld.setVisibility(View.VISIBLE);
                    } else {
                        rlOld.setVisibility(View.GONE);
                    }
                }

                // The cause Str is applied after the Name, so it wins when both are set. If both
                // are null, the text from an earlier binding stays.
                if (item.getPlantChangeCauseName() != null) {
                    tvCause.setText(item.getPlantChangeCauseName());
                }
                if (item.getPlantChangeCauseStr() != null) {
                    tvCause.setText(item.getPlantChangeCauseStr());
                }
                // Shows the model's before-count, defaulted to 1 above when missing.
                tvOldCount.setText("" + changeForBigs.get(index).getItemList().get(position).getChangeGoodsNumBefore());
                //更换前数量
                ivOldAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current count is read back from the TextView, so the displayed text
                        // must hold a plain integer.
                        int olderCount = Integer.parseInt(tvOldCount.getText().toString());
                        olderCount++;

                        // A positive maxChangeNum caps the count, otherwise the cap is 100. For
                        // example, with max 5 and 5 shown, 6 is clamped back to 5. With max 0 and
                        // 100 shown, the count stays 100.
                        if(changeForBigs.get(index).getItemList().get(position).getMaxChangeNum() > 0){
                            if(olderCount > changeForBigs.get(index).getItemList().get(position).getMaxChangeNum()){
                                olderCount = (int) changeForBigs.get(index).getItemList().get(position).getMaxChangeNum();
                            }
                        }else {
                            if(olderCount > 100) {
                                olderCount = 100;
                            }
                        }

                        // View and model are updated together so the next tap parses the same
                        // value that was stored.
                        tvOldCount.setText("" + olderCount);
                        changeForBigs.get(index).getItemList().get(position).setChangeGoodsNumBefore(olderCount);
                        onCheckChangeListener.onChange(changeForBigs);
                    }
                });

                // Decrease the before-count, never going below 1.
                ivOldReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With 1 shown this gives 0, which the branch below raises back to 1, so
                        // the stored count is at least 1.
                        int olderCount = Integer.parseInt(tvOldCount.getText().toString()) - 1;
                        if (olderCount < 1) {
                            olderCount = 1;
                            tvOldCount.setText("1");
                        } else {
                            tvOldCount.setText("" + olderCount);
                        }
                        // The value is stored even when unchanged at the floor, and the listener
                        // is still notified.
                        changeForBigs.get(index).getItemList().get(position).setChangeGoodsNumBefore(olderCount);
                        onCheckChangeListener.onChange(changeForBigs);
                    }
                });

                // The after-count is shown only when it is positive. Otherwise the TextView keeps
                // its layout default or the text from a previous binding.
                if (changeForBigs.get(index).getItemList().get(position).getChangeGoodsNumAfter() != null && changeForBigs.get(index).getItemList().get(position).getChangeGoodsNumAfter() > 0) {
                    tvNewCount.setText("" + changeForBigs.get(index).getItemList().get(position).getChangeGoodsNumAfter());
                }
                // Raising the after-count needs an after-plant name; without one, only a toast
                // appears. There is no upper cap here, unlike the before-count.
                ivNewAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int newCount = Integer.parseInt(tvNewCount.getText().toString());

                        if (changeForBigs.get(index).getItemList().get(position).getChangeGoodsNameAfter() == null) {
                            Toast.makeText(mContext, "请选择更换后植物", Toast.LENGTH_SHORT).show();
                        } else {
                            newCount++;
                            tvNewCount.setText("" + newCount);
                            changeForBigs.get(index).getItemList().get(position).setChangeGoodsNumAfter(newCount);
                            onCheckChangeListener.onChange(changeForBigs);
                        }
                    }
                });

                ivNewReduce.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The text is parsed before the name check, so unparsable text fails even
                        // when only the toast would follow.
                        int newCount = Integer.parseInt(tvNewCount.getText().toString()) - 1;

                        if (changeForBigs.get(index).getItemList().get(position).getChangeGoodsNameAfter() == null) {
                            Toast.makeText(mContext, "请选择更换后植物", Toast.LENGTH_SHORT).show();
                        } else {
                            // Floor at 1: with 1 shown the count stays 1 instead of 0.
                            if (newCount < 1) {
                                newCount = 1;
                                tvNewCount.setText("1");
                            } else {

                                tvNewCount.setText("" + newCount);
                            }
                            changeForBigs.get(index).getItemList().get(position).setChangeGoodsNumAfter(newCount);
                            onCheckChangeListener.onChange(changeForBigs);
                        }
                    }
                });

                // Notifies with the list as it stands, then asks the owner to delete item position
                // of location index.
                deleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCheckChangeListener.onChange(changeForBigs);
                        onDeleteItemListener.onDelete(index, position);
                    }
                });

                // Toggles this item's flag between 0 and 1. It also sets the location-level flag
                // to the same value without redrawing the outer row's icon.
                llSamePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getSamePrice() == 0) {
                            changeForBigs.get(index).setSamePrice(1);
                            item.setSamePrice(1);
                            ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                        } else {
                            changeForBigs.get(index).setSamePrice(0);
                            item.setSamePrice(0);
                            ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                        }
                        // Copies the item's new value into the list entry at the same location and
                        // position.
                        changeForBigs.get(index).getItemList().get(position).setSamePrice(item.getSamePrice());
                        onCheckChangeListener.onChange(changeForBigs);
                    }
                });

                // The tag tells the shared listener which item was tapped; for example, the first
                // item of the third location is tagged "2,0".
                tvCause.setTag(index + "," + position);
                tvCause.setOnClickListener(listener);

                tvChangeType.setTag(index + "," + position);
                tvChangeType.setOnClickListener(listener);

                // Opens the goods-detail screen with the after-goods list, index, position and tid
                // as extras, so that screen can identify the item.
                rlOld.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigChangeGoodsInfoActivity.class);
                        intent.putExtra("goodsTwoVoList", (Serializable) changeForBigs.get(index).getItemList().get(position).getChangeGoodsAfterList());
                        intent.putExtra("index", index);
                        intent.putExtra("position", position);
                        intent.putExtra("tid", item.getTid());
                        mContext.startActivity(intent);
                    }
                });

                // Uses the first after-entry, so changeGoodsAfterList must hold at least one
                // entry.
                tv_new_lab.setText(item.getChangeGoodsAfterList().get(0).getName());

                //更换后植物logo
                Picasso.with(mContext)
                        .load(mContext.getString(R.string.server_url) + "mmglpt/" + item.getChangeGoodsAfterList().get(0).getPhotourl())
                        .fit()
                        .placeholder(R.color.mm_gray)
                        .error(R.color.mm_gray)
                        .into(ivNewLogo);
                //展示图片
                if (item.getPhotourl() != null && !"".equals(item.getPhotourl()) && item.getPictures().isEmpty()) {
                    // Pictures are built from the comma-separated photourl only while the list is
                    // empty, so rebinding does not add duplicates. For example, "a.jpg,b.jpg"
                    // gives two entries, each prefixed with server_url + "mmglpt/".
                    String[] urls = item.getPhotourl().split(",");
                    if (urls.length > 0) {
                        for (String url : urls) {
                            item.getPictures().add(new LocalMedia(mContext.getString(R.string.server_url) + "mmglpt/" + url, 0, 0, ""));
                        }
                    }

                }
                //图片
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
                // Three-column grid for the item's pictures, with a new picture adapter on every
                // bind.
                itemRecyclerView.setLayoutManager(gridLayoutManager);
                // index and position go to the picture adapter together with the add-picture
                // listener, so a caller can tell which item an add request came from.
                final GridImageChangeAdapter adapter = new GridImageChangeAdapter(mContext, index, position, onAddPicClickListener);
                adapter.setList(item.getPictures());
                // Allows at most three pictures per item.
                adapter.setSelectMax(3);// 最多3张
                itemRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new GridImageChangeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int picturePosition, View v) {
                        // Only delete clicks are handled. The remaining pictures' paths, without the
                        // server prefix added above, are joined with commas and no trailing comma,
                        // so paths a and b give "a,b" and an empty list gives "". Both the string
                        // and the list are written back.
                        if (v.getId() == R.id.ll_del) {
                            // Reads the picture adapter's list after the delete has been applied.
                            List<LocalMedia> list = adapter.getList();
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia localMedia = list.get(i);
                                // Strips the server prefix so server images go back to relative
                                // paths. Paths without the prefix pass through unchanged.
                                String path = localMedia.getPath().replace(mContext.getString(R.string.server_url) + "mmglpt/", "");
                                if (i == list.size() - 1) {
                                    sb.append(path);
                                } else {
                                    sb.append(path + ",");
                                }
                            }
                            changeForBigs.get(index).getItemList().get(position).setPhotourl(sb.toString());
                            changeForBigs.get(index).getItemList().get(position).setPictures(adapter.getList());
                            onCheckChangeListener.onChange(changeForBigs);

                        }
                    }
                });

                // Same as the old-plant panel tap, but no tid extra is sent.
                ivNewLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigChangeGoodsInfoActivity.class);
                        intent.putExtra("goodsTwoVoList", (Serializable) changeForBigs.get(index).getItemList().get(position).getChangeGoodsAfterList());
                        intent.putExtra("index", index);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });

            }

        }
    }

}
