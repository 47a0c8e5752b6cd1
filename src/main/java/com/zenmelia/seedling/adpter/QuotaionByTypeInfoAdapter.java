/*
 * Read-only RecyclerView listing of quotation categories. Each row shows a QuotationTypeVo's name,
 * its total price with a yuan sign and its count. A location row appears only when the entry has a
 * position. setTypeList swaps the list by reference and redraws all rows.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.QuotationTypeVo;
import com.zenmelia.seedling.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QuotaionByTypeInfoAdapter extends RecyclerView.Adapter<QuotaionByTypeInfoAdapter.ViewHolder> {

   private LayoutInflater mInflater;
    private List<QuotationTypeVo> typeList=new ArrayList<>();
    private View.OnClickListener listener;
    private Context mContext;
    public QuotaionByTypeInfoAdapter(Context context, List<QuotationTypeVo> typeList,
                                     View.OnClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference. getItemCount reads its size, so a null list fails when
        // the RecyclerView asks for the count.
        this.typeList = typeList;
        this.listener = listener;
        this.mContext = context;
    }

    public void setTypeList(List<QuotationTypeVo> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_by_type_info, parent, false);
        ViewHolder sh = new ViewHolder(item);
        return sh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTypeName;
        private TextView tvCount;
        private TextView tvPrice;
        private TextView tvPosition;
        private LinearLayout llPosition;

        private ViewHolder(View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPosition = itemView.findViewById(R.id.tv_position);
            llPosition = itemView.findViewById(R.id.ll_position);
        }

        //四舍五入取整
        public int getInt(double number) {
            BigDecimal bd = new BigDecimal(number);
            BigDecimal bd1 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bd1.toString());
        }

        private void updateItem(final int position) {
            QuotationTypeVo quotationTypeVo = typeList.get(position);
            tvPrice.setText("￥"+quotationTypeVo.getSumPrice());
            // A count of 5 renders as X5个.
            tvCount.setText("X"+quotationTypeVo.getGoodsNum()+"个");
            tvTypeName.setText(quotationTypeVo.getCategoryName());
            // Both branches set visibility because a recycled row may still carry the state of an
            // earlier entry. An empty position hides the whole location row, and a non-empty one
            // shows it with the text.
            if (!StringUtils.isEmpty(quotationTypeVo.getPosition())){
                llPosition.setVisibility(View.VISIBLE);
                tvPosition.setText(quotationTypeVo.getPosition());
            }else {
                llPosition.setVisibility(View.GONE);
            }
        }
    }

}
