/*
 * Displays the same location-grouped quotation cart in read-only form: outer rows show building,
 * floor and position, and each nests an XRecyclerView of combination items. Item rows show image,
 * name, count, discount price and change-days as plain text, and show the change-days row only for
 * item type "2". Tapping a row opens QuotionShoppingMaterialListInfoActivity with that item's
 * sub-item list. The adapter changes no model values; setPositionList swaps the list and refreshes
 * only when the new list is non-null.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotionShoppingMaterialListInfoActivity;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuotionShoppingTrolleyInfoAdapter extends RecyclerView.Adapter<QuotionShoppingTrolleyInfoAdapter.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 when the constructor receives null.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnClickListener listener;

    public QuotionShoppingTrolleyInfoAdapter(Context context, OnClickListener listener, List<QuotaionPositionVo> positionList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        if (positionList != null) {
            this.positionList = positionList;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotion_shopping_trolley_item, parent, false);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return positionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_ld;
        public XRecyclerView mRecyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_ld = itemView.findViewById(R.id.tv_ld);
            mRecyclerview = itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager
                    .setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        private void updateItem(final int position) {
            tv_ld.setText(positionList.get(position).getRidgepole() + "楼/栋" + positionList.get(position).getTower() + "层 " + positionList.get(position).getPosition());
            // No null check here: the item list must be non-null, since the nested adapter's
            // getItemCount calls size on it.
            mRecyclerview.setAdapter(new MyAdapter(positionList.get(position).getItemList(), position));
        }

    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<QuotaionCombinationVo> itemtList = new ArrayList<>();
        /**
         * Outer row position, sent to the detail screen as "index".
         */
        private int index = 0;

        public MyAdapter(List<QuotaionCombinationVo> itemtList, int index) {
            this.itemtList = itemtList;
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.quotion_shopping_trolley_info_item_item, parent, false);
            ViewHolder holder = new ViewHolder(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return itemtList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView tvName;
            public TextView tvPrice;
            public TextView edZk;
            public TextView edCount;
            public LinearLayout ll_ghci;
            public TextView edZghcs;
            public LinearLayout parent;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
                edZk = itemView.findViewById(R.id.ed_zk);
                edCount = itemView.findViewById(R.id.ed_count);
                ll_ghci = itemView.findViewById(R.id.ll_ghci);
                edZghcs = itemView.findViewById(R.id.ed_zghcs);
                parent = (LinearLayout) itemView.findViewById(R.id.parent);
            }

            private void updateItem(final int position) {

                // Same image URL scheme as the editable cart: server_url, "mmglpt/", then the
                // photo path, with gray while loading and on error.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + itemtList.get(position).getPhotourl())
                        .fit()
                        .placeholder(R.color.mm_gray).error(R.color.mm_gray)
                        .into(image);

                edCount.setText(itemtList.get(position).getItemNum() + "");
                // Item count must be integer text such as "3"; values such as "3.0" or "null" make
                // Integer.parseInt throw NumberFormatException.
                double counta = Integer.parseInt(edCount.getText().toString());
                tvName.setText(itemtList.get(position).getName());
                // Shows the stored discount price with a "￥" prefix, for example "28.0" becomes
                // "￥28.0".
                edZk.setText("￥" + itemtList.get(position).getZhekouPrice());
                // itemType must be non-null; only "2" shows the change-days row.
                if (itemtList.get(position).getItemType().equals("2")) {
                    ll_ghci.setVisibility(View.VISIBLE);
                } else {
                    ll_ghci.setVisibility(View.GONE);
                }
                // String concatenation turns a null changeDays into the text "null".
                edZghcs.setText(itemtList.get(position).getChangeDays()+"");
                parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, QuotionShoppingMaterialListInfoActivity.class);
                        // Only the clicked item's sub-item list is sent, found through the outer
                        // index and inner position, not the whole cart.
                        intent.putExtra("positionList", (Serializable)positionList.get(index).getItemList().get(position).getSubItemList());
                        intent.putExtra("index", index);
                        mContext.startActivity(intent);
                    }
                });

            }

        }
    }

    public List<QuotaionPositionVo> getPositionList() {
        return positionList;
    }

    /**
     * A null argument is ignored and no refresh happens.
     */
    public void setPositionList(List<QuotaionPositionVo> positionList) {
        if (positionList != null) {
            this.positionList = positionList;
            notifyDataSetChanged();
        }
    }
}
