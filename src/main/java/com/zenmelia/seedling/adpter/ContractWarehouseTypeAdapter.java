/*
 * Lists warehouse records as simple two-column rows, showing each WarehouseInfoVo's category name
 * and its goods number with a unit suffix. The list is kept by reference. setListVos swaps it and
 * redraws all rows, and each bind reads the record at the bound position straight from the current
 * list.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.WarehouseInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情——出库信息
 */
public class ContractWarehouseTypeAdapter extends RecyclerView.Adapter<ContractWarehouseTypeAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The constructor replaces this list with its argument; a null list makes getItemCount throw.
     */
    private List<WarehouseInfoVo> warehouseInfoVos = new ArrayList<>();
    private View.OnClickListener listener;

    public ContractWarehouseTypeAdapter(Context context, View.OnClickListener listener, List<WarehouseInfoVo> warehouseInfoVos) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.warehouseInfoVos = warehouseInfoVos;
    }

    /**
     * notifyDataSetChanged carries no per-item detail, so every visible row is bound again.
     */
    public void setListVos(List<WarehouseInfoVo> warehouseInfoVos) {
        this.warehouseInfoVos = warehouseInfoVos;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.warehouse_info_type_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return warehouseInfoVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvCount;

        private ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);

        }

        /**
         * Both fields are set on every bind, so a recycled row shows nothing from its previous
         * record.
         */
        private void updateItem(final int position) {
            WarehouseInfoVo warehouseInfoVo = warehouseInfoVos.get(position);
            // The count becomes text with a fixed unit suffix, so 12 shows as "12个".
            tvCount.setText(warehouseInfoVo.getGoodsNum() + "个");
            tvName.setText(warehouseInfoVo.getCategoryName());
        }
    }

}
