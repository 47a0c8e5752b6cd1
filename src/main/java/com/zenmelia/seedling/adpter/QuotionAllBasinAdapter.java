/*
 * Shows a list of GoodsVo items, each with a picture, a name and a price chosen by business type.
 * A tap on the check icon leaves at most one item selected. Selection lives on the items
 * themselves: a tap clears every item, sets or clears the tapped one, reports the result through
 * CallBack and redraws the whole list. Tapping the picture goes to the listener passed in, with
 * the photo url as the view's tag.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.GoodsVo;

import java.util.ArrayList;
import java.util.List;

public class QuotionAllBasinAdapter extends RecyclerView.Adapter<QuotionAllBasinAdapter.ViewHolder> {

    private List<GoodsVo> vos = new ArrayList<GoodsVo>();
    private LayoutInflater mInflater;
    private Context mContext;
    private CallBack callBack;
    /**
     * "1", "2" and "3" each pick a different price getter for every row. It must be non-null,
     * because updateItem calls equals on it.
     */
    private String businessType;
    private View.OnClickListener listener;

    public QuotionAllBasinAdapter(Context mContext, View.OnClickListener listener, List<GoodsVo> vos, String businessType) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listener = listener;
        this.vos = vos;
        this.businessType = businessType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_search_basin_item, parent, false);
        return new ViewHolder(item);
    }

    public List<GoodsVo> getVos() {
        return vos;
    }

    /**
     * Swaps in the caller's list as is and redraws every row.
     */
    public void setVos(List<GoodsVo> vos) {
        this.vos = vos;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return vos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCheck, ivLogo;
        private TextView tvName, tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }

        private void updateItem(final int position) {
            if (vos.get(position).isSelect()) {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            } else {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            }
            tvName.setText(vos.get(position).getName());
            // Any other business type leaves the price text as the holder showed it before.
            if (businessType.equals("1")) {
                tvPrice.setText("￥" + vos.get(position).getStandardHireprice());
            } else if (businessType.equals("2")) {
                tvPrice.setText("￥" + vos.get(position).getTemphirePrice());
            } else if (businessType.equals("3")) {
                tvPrice.setText("￥" + vos.get(position).getStandardSalePrice());
            }
            // The image path is the server prefix plus the item's photourl. A grey fill is
            // shown while loading and on failure.
            Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + vos.get(position).getPhotourl()).
                    fit().
                    placeholder(R.color.mm_gray).
                    error(R.color.mm_gray).
                    into(ivLogo);
            // The shared listener gets the photo url through the tag, not the item or its
            // position.
            ivLogo.setOnClickListener(listener);
            ivLogo.setTag(vos.get(position).getPhotourl());
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old state is read before the loop clears it. Tapping an already selected
                    // item leaves nothing selected and reports null, while tapping another item
                    // selects only that one and reports it.
                    boolean wasSelected = vos.get(position).isSelect();
                    for (int i = 0; i < vos.size(); i++) {
                        vos.get(i).setSelect(false);
                    }
                    if (wasSelected) {
                        vos.get(position).setSelect(false);
                        // setCallBack must have been called before any check icon is tapped,
                        // because the callback is used without a null check.
                        callBack.click(null);
                    } else {
                        vos.get(position).setSelect(true);
                        callBack.click(vos.get(position));
                    }
                    // A full refresh is needed because clearing the other items can change any
                    // row's icon, not just this one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void click(GoodsVo goodsVo);
    }


}
