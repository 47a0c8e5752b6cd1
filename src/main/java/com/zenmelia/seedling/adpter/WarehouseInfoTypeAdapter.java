/*
 * Lists quotation categories with their goods count and storage location. The caller's list is
 * held by reference and replaced through setListVos, which rebinds all rows; each bind reads one
 * QuotationTypeVo and fills three text views in ViewHolder.updateItem.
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
import com.zenmelia.seedling.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WarehouseInfoTypeAdapter extends RecyclerView.Adapter<WarehouseInfoTypeAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<QuotationTypeVo> quotationTypeVos = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;

    public WarehouseInfoTypeAdapter(Context mContext, View.OnClickListener listener, List<QuotationTypeVo> quotationTypeVos) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listener = listener;
        this.quotationTypeVos = quotationTypeVos;
    }

    /**
     * Swaps the backing list without copying it and redraws every row.
     */
    public void setListVos(List<QuotationTypeVo> quotationTypeVos) {
        this.quotationTypeVos = quotationTypeVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.warehouse_info_type_item_2, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the current list, so both the constructor and setListVos need a
        // non-null list.
        return quotationTypeVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvPosition;
        private TextView tvCount;

        /**
         * Looks up the three text views once per holder, so binding only sets their text.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvPosition = itemView.findViewById(R.id.tv_position);
        }

        private void updateItem(int position) {
            QuotationTypeVo quotationTypeVo = quotationTypeVos.get(position);
            // The count is followed by the measure word 个, so a count of 4 shows as "4个".
            tvCount.setText(quotationTypeVo.getGoodsNum() + "个");
            tvName.setText(quotationTypeVo.getCategoryName());
            // The location is written only when all three parts are non-empty. For example, "3",
            // "2" and "A1" give "3楼2层A1". Otherwise the location text is cleared, so a recycled
            // row does not keep its previous location text.
            if(!StringUtils.isEmpty(quotationTypeVo.getRidgepole())&&!StringUtils.isEmpty(quotationTypeVo.getTower())&&!StringUtils.isEmpty(quotationTypeVo.getPosition()))
                tvPosition.setText(quotationTypeVo.getRidgepole() + "楼" + quotationTypeVo.getTower() + "层" + quotationTypeVo.getPosition());
            else
                tvPosition.setText("");
        }
    }
}
