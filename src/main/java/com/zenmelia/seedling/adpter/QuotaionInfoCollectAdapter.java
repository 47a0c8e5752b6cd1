/*
 * Shows a summary list of quotation categories, one row each with the name, count and total price
 * from a QuotationTypeVo. The list is held by reference and replaced through setTypeList, which
 * rebinds every row.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.QuotationTypeVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QuotaionInfoCollectAdapter extends RecyclerView.Adapter<QuotaionInfoCollectAdapter.ViewHolder> {

   private LayoutInflater mInflater;
    private List<QuotationTypeVo> typeList=new ArrayList<>();
    private View.OnClickListener listener;
    private Context mContext;
    public QuotaionInfoCollectAdapter(Context context, List<QuotationTypeVo> typeList,
                                      View.OnClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.typeList = typeList;
        this.listener = listener;
        this.mContext = context;
    }

    public void setTypeList(List<QuotationTypeVo> typeList) {
        // A null list is ignored and the old one kept, so getItemCount always has a list to size.
        // The constructor makes no such check.
        if (typeList!=null){
            this.typeList = typeList;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_info_collect_item, parent, false);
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
        private ViewHolder(View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
        
        //四舍五入取整
        public int getInt(double number) {
            BigDecimal bd = new BigDecimal(number);
            BigDecimal bd1 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bd1.toString());
        }

        private void updateItem(final int position){
            QuotationTypeVo quotationTypeVo=typeList.get(position);
            // Price gets a leading ￥ and count a trailing 个. A line with sumPrice 120 and goodsNum
            // 3 shows ￥120 and 3个.
            tvPrice.setText("￥"+quotationTypeVo.getSumPrice());
            tvCount.setText(quotationTypeVo.getGoodsNum()+"个");
            tvTypeName.setText(quotationTypeVo.getCategoryName());
        }
    }
}
