/*
 * Lists goods for picking one, each row showing a check mark, name, a price chosen by businessType
 * and a server photo loaded by Picasso. Tapping a check mark makes that goods the only selected
 * one in the shared list, redraws all rows and reports the selection through CallBack; setCallBack
 * must run first, as the handler calls it without a null check. Tapping the photo goes to the
 * click listener with the photo path as tag.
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

public class ChangeSearchBasinAdapter extends RecyclerView.Adapter<ChangeSearchBasinAdapter.ViewHolder> {


    private Context mContext;

    private LayoutInflater mInflater;

    private List<GoodsVo> goodsVos = new ArrayList<>();

    private View.OnClickListener listener;
    /**
     * Chooses the price: "1" standard hire, "2" temporary hire, anything else standard sale; null
     * is turned into "1" on the first bind.
     */
    private String businessType;

    public ChangeSearchBasinAdapter(Context context, View.OnClickListener listener, List<GoodsVo> goodsVos, String businessType) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.goodsVos = goodsVos;
        this.businessType = businessType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_search_basin_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return goodsVos.size();
    }

    public void setGoodsVos(List<GoodsVo> goodsVos) {
        this.goodsVos = goodsVos;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    public interface CallBack {
        void click(List<GoodsVo> goodsVos);
    }

    public List<GoodsVo> getGoodsVos() {
        return goodsVos;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCheck, ivLogo;
        private TextView tvName, tvPrice;

        private ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }

        /**
         * position is final so the click handler below can capture it; the handler indexes the
         * list with this bind-time position.
         */
        private void updateItem(final int position) {
            // 选中
            if (goodsVos.get(position).isSelect()) {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            } else {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            }
            tvName.setText(goodsVos.get(position).getName());
            // Writing the default back into the field keeps later binds from checking null again.
            if (businessType == null){
                businessType = "1";
            }
            if (businessType.equals("1")) {
                tvPrice.setText("￥" + goodsVos.get(position).getStandardHireprice());
            } else if (businessType.equals("2")) {
                tvPrice.setText("￥" + goodsVos.get(position).getTemphirePrice());
            } else {
                tvPrice.setText("￥" + goodsVos.get(position).getStandardSalePrice());
            }
            // The URL is the server_url string, "mmglpt/" and the photo path; fit() scales the
            // image to the view's size, and the grey colour shows while loading and after a failed
            // load.
            Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + goodsVos.get(position).getPhotourl()).fit().placeholder(
                    R.color.mm_gray).error(R.color.mm_gray).into(ivLogo);
            ivLogo.setOnClickListener(listener);
            ivLogo.setTag(goodsVos.get(position).getPhotourl());
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first makes the pick single-choice: with goods A, B, C
                    // and B selected, tapping C leaves only C selected. After this loop the tapped
                    // flag is false, so the branch below selects the tapped goods.
                    for (int i = 0; i < goodsVos.size(); i++) {
                        goodsVos.get(i).setSelect(false);
                    }
                    if (goodsVos.get(position).isSelect()) {
                        goodsVos.get(position).setSelect(false);
                    } else {
                        goodsVos.get(position).setSelect(true);
                    }
                    notifyDataSetChanged();
                    // 选择一个返回
                    List<GoodsVo> selectGoodsVos = new ArrayList<>();
                    for (int i = 0; i < goodsVos.size(); i++) {
                        if (goodsVos.get(i).isSelect()) {
                            selectGoodsVos.add(goodsVos.get(i));
                        }
                    }
                    if (selectGoodsVos.size() > 0) {
                        callBack.click(selectGoodsVos);
                    } else {
                        callBack.click(null);
                    }
                }
            });
        }
    }

}
