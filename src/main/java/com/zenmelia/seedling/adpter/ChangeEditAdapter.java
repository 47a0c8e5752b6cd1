/*
 * Lists plant change items for editing, each row showing position, change type, old and new goods
 * names, price difference, old quantity and a nested four-column grid of photos. The caller
 * supplies the list and a row click listener, and setListVos swaps the list and redraws all rows.
 * On each bind the row container is tagged with its item for the shared listener, and a fresh grid
 * adapter is built from the item's comma-separated photo string.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.PlantChangeItem;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChangeEditAdapter extends RecyclerView.Adapter<ChangeEditAdapter.ViewHolder> {


    private Context mContext;

    private LayoutInflater mInflater;

    private List<PlantChangeItem> itemList = new ArrayList<>();

    private View.OnClickListener listener;

    /**
     * Labels indexed by getChangeType: 0 same-species replacement, 1 variety replacement, 2
     * return.
     */
    private String[] types = {"同种更换","品种更换","退货"};

    public ChangeEditAdapter(Context context, View.OnClickListener listener, List<PlantChangeItem> itemList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.itemList = itemList;
    }

    public void setListVos(List<PlantChangeItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.change_edit_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWeizhi, tvType, tvOld, tvNew, tvDifferencePrice, tvCount;
        private RecyclerView mRecyclerView;
        private LinearLayout parent,llNew;

        private ViewHolder(View itemView) {
            super(itemView);
            tvWeizhi = itemView.findViewById(R.id.tv_weizhi);
            llNew = itemView.findViewById(R.id.ll_new);
            tvType = itemView.findViewById(R.id.tv_type);
            tvOld = itemView.findViewById(R.id.tv_old);
            tvNew = itemView.findViewById(R.id.tv_new);
            parent = itemView.findViewById(R.id.parent);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvDifferencePrice = itemView.findViewById(R.id.tv_difference_price);
            mRecyclerView = itemView.findViewById(R.id.recycler);
        }

        private void updateItem(int position) {
            final PlantChangeItem plantChangeVo = itemList.get(position);
            tvWeizhi.setText(plantChangeVo.getPosition());
            // A change type outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
            tvType.setText(types[plantChangeVo.getChangeType()]);
            tvOld.setText(plantChangeVo.getChangeGoodsNameBefore());
            tvNew.setText(plantChangeVo.getChangeGoodsNameAfter());
            tvDifferencePrice.setText(plantChangeVo.getDifferencePrice()+"");
            tvCount.setText("数量："+plantChangeVo.getChangeItemNumBefore());
            // The tag hands this item to the shared listener; it is reset on each bind since rows
            // are recycled.
            parent.setTag(plantChangeVo);
            parent.setOnClickListener(listener);
            List<NetImage> mNetImageList = new ArrayList<>();
            // A null or empty photo string leaves the list empty, so the nested grid shows
            // nothing. Otherwise each comma-separated part becomes one NetImage: "a.jpg,b.jpg"
            // gives two entries, and String.split drops trailing empty parts, so "a.jpg," gives
            // one.
            if (!TextUtils.isEmpty(plantChangeVo.getPhotourl())) {
                String[] strs_img = plantChangeVo.getPhotourl().split(",");
                for (int i = 0, len = strs_img.length; i < len; i++) {
                    mNetImageList.add(new NetImage(strs_img[i]));
                }
            }
            // A new layout manager and grid adapter are made on every bind, so a recycled row
            // never shows the photos of the item it held before; the grid has four spans and
            // scrolls vertically.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL,
                    false);
            mRecyclerView.setLayoutManager(manager);
            GridImageXieTongAdapter gridImageXieTongAdapter = new GridImageXieTongAdapter(mContext);
            gridImageXieTongAdapter.setList(mNetImageList);
            mRecyclerView.setAdapter(gridImageXieTongAdapter);
        }
    }

}
