/*
 * Lists goods for a quotation search, each row with a photo, a name, a price picked by business
 * type and a check mark. Tapping the check toggles that item's isSelect flag in the shared GoodsVo
 * list, redraws all rows and reports the current selection through the CallBack. Tapping the photo
 * goes to the caller's listener, with the photo path in the view's tag. getGoodsVos returns the
 * same list, flags included.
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

public class QuotaionSearchBasinAdapter extends RecyclerView.Adapter<QuotaionSearchBasinAdapter.ViewHolder> {

   private LayoutInflater mInflater;
   private List<GoodsVo> goodsVos=new ArrayList<>();

    private View.OnClickListener listener;
    private Context mContext;
    /**
     * Chooses which price column is shown. A null value is turned into "1" on the first bind and
     * stays so.
     */
    private String businessType;
    public QuotaionSearchBasinAdapter(Context context  ,
                                      View.OnClickListener listener, List<GoodsVo> goodsVos
            ,String businessType) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.goodsVos=goodsVos;
        this.businessType = businessType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_search_basin_item, parent, false);
        ViewHolder sh = new ViewHolder(item);
        return sh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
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

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCheck;
        private ImageView ivLogo;

        private TextView tvName;
        private TextView tvPrice;
        private ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
        private void updateItem(final int position){
            if (goodsVos.get(position).isSelect()){
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            }else {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            }
            tvName.setText(goodsVos.get(position).getName());
            // Type "1" shows the standard hire price, "2" the temporary hire price, and any other
            // value the standard sale price. The null default is written back to the field, so it
            // holds for every later bind.
            if (businessType==null){
                businessType="1";
            }
            if (businessType.equals("1")){
                tvPrice.setText("￥"+goodsVos.get(position).getStandardHireprice());
            }else if(businessType.equals("2")){
                tvPrice.setText("￥"+goodsVos.get(position).getTemphirePrice());
            }else {
                tvPrice.setText("￥"+goodsVos.get(position).getStandardSalePrice());
            }
            // The image URL is the server_url string resource, then "files/", then the item's
            // photo path. A gray color shows while loading and on failure.
            Picasso.with(mContext)
                    .load(mContext.getString(R.string.server_url) + "files/" + goodsVos.get(position).getPhotourl())
                    .fit()
                    .placeholder(R.color.mm_gray)
                    .error(R.color.mm_gray)
                    .into(ivLogo);
            ivLogo.setOnClickListener(listener);
            // The tag is reset on each bind, so a recycled row hands the listener the photo path
            // of the item it now shows.
            ivLogo.setTag(goodsVos.get(position).getPhotourl());
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the flag in the list itself, then redraws every row so each check
                    // icon matches.
                    if (goodsVos.get(position).isSelect()){
                        goodsVos.get(position).setSelect(false);
                    }else {
                        goodsVos.get(position).setSelect(true);
                    }
                    notifyDataSetChanged();
                    // Rebuilds the selection from the whole list in list order. Selecting item 2
                    // and then item 0 reports [item 0, item 2].
                    List<GoodsVo> selectGoodsVos=new ArrayList<>();
                    for (int i=0;i<goodsVos.size();i++){
                        if (goodsVos.get(i).isSelect()){
                            selectGoodsVos.add(goodsVos.get(i));
                        }
                    }
                    // An empty selection is reported as null, not as an empty list. setCallBack
                    // must have been called before any check icon is tapped.
                    if (selectGoodsVos.size()>0){
                        callBack.click(selectGoodsVos);
                    }else {
                        callBack.click(null);
                    }
                }
            });
        }
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the selected goods after each toggle, or null when no item is selected.
     */
    public interface CallBack{
        void click (List<GoodsVo> goodsVos);
    }

    public List<GoodsVo> getGoodsVos() {
        return goodsVos;
    }
}
