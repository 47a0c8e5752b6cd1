/*
 * Shows a material list read-only: each row loads the material photo through Picasso and fills in
 * the count, the name and a "￥"-prefixed price as plain text. Unlike the editable material
 * adapter, it attaches no watchers or click handlers.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表适配器
 */
public class QuotionShoppingMaterialListInfoAdapter extends RecyclerView.Adapter<QuotionShoppingMaterialListInfoAdapter.ViewHolder> {
    private int index=0;
    /**
     * Held by reference, so changes the owner makes to this list show only after the adapter is
     * notified.
     */
    private List<QuotaionMaterialVo> itemtList = new ArrayList<>();
    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    private Context context;

    /**
     * materialList must not be null because getItemCount reads its size.
     */
    public QuotionShoppingMaterialListInfoAdapter(Context context, List<QuotaionMaterialVo> materialList, View.OnClickListener listener,int index) {
        mInflater = LayoutInflater.from(context);
        this.itemtList = materialList;
        this.listener = listener;
        this.index = index;
        this.context=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotion_shopping_trolley_info_item_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
            return itemtList.size();
    }

    /**
     * The field names match the editable row, but here they are all plain TextViews used only for
     * display.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView tvName;
        public TextView tvPrice;
        public TextView edZk;
        public TextView edCount;
        public LinearLayout ll_ghci;
        public TextView edZghcs;

        private ViewHolder(View itemView) {
            super(itemView);
            image =itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            edZk = itemView.findViewById(R.id.ed_zk);
            edCount=itemView.findViewById(R.id.ed_count);
            ll_ghci = itemView.findViewById(R.id.ll_ghci);
            edZghcs = itemView.findViewById(R.id.ed_zghcs);
        }

        private void updateItem(int position) {
            // The photo URL is the server_url string resource plus "mmglpt/" plus the material's
            // photo path; gray shows while loading and on failure, and fit() scales the image to
            // the ImageView's size.
            Picasso.with(context).
                    load(context.getString(R.string.server_url) + "mmglpt/"+itemtList.get(position).getPhotourl())
                    .fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).into(image);
            // Concatenating with "" hands setText a CharSequence whatever type getGoodsNum
            // returns.
            edCount.setText(""+itemtList.get(position).getGoodsNum());
            tvName.setText(itemtList.get(position).getName());
            edZk.setText("￥"+itemtList.get(position).getPrice());
        }
    }
}
