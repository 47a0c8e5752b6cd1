/*
 * Shows a list of OrderVo rows, each with customer name, a type label chosen from the scope type,
 * discount, final price and a check icon, and lets the user toggle each row's selection. The
 * selection flag is stored on the OrderVo objects themselves. A click on the row or on the icon
 * flips that flag, swaps the icon and reports the new state with the row position through
 * OnCheckChangeListener. setListVos replaces the backing list and redraws every row.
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

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.OrderVo;

import java.util.ArrayList;
import java.util.List;

public class CombineOrderAdapter extends RecyclerView.Adapter<CombineOrderAdapter.ViewHolder> {
    /**
     * The constructor and setListVos assign the caller's list reference without copying it, so
     * selection flags written here are visible to the caller. Its size is the item count.
     */
    private List<OrderVo> listVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener ;

    public CombineOrderAdapter(Context context, View.OnClickListener listener,List<OrderVo> listVos) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }


    /**
     * notifyDataSetChanged rebinds every visible row against the new list. A null list makes
     * getItemCount throw NullPointerException.
     */
    public void setListVos(List<OrderVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.combine_order_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }


    @Override
    public int getItemCount() {
        return listVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;
        private TextView tvEndDate;
        private TextView tvOrderType;
        private TextView tvDiscount;
        private LinearLayout parent;
        private TextView tvPrice;
        private ImageView ivCheck;
        private ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            tvOrderType = itemView.findViewById(R.id.tv_orderType);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            parent = (LinearLayout) itemView.findViewById(R.id.parent);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }

        /**
         * Runs on every bind. Holders are recycled, so every view and both click listeners are set
         * again here, and the listeners capture this row's position and OrderVo.
         */
        private void updateItem(final int position){
            final OrderVo orderVo = listVos.get(position);
            tvCustomerName.setText(orderVo.getCustomerName());
            // The end date is cleared to an empty string for every row.
            tvEndDate.setText("" );
            // Only a scope type of exactly "1" gives the first label. Any other value, null
            // included, gives the second, because "1".equals(null) is false.
            if ("1".equals(orderVo.getScopeType())){
                tvOrderType.setText("自拓单");
            }else {
                tvOrderType.setText("公司自有");
            }
            tvDiscount.setText(orderVo.getActZhekou());
            tvPrice.setText(orderVo.getFinalPrice());
            ivCheck.setImageResource(orderVo.isSelect() ? R.mipmap.ico_bianjibaojidan_yixuan : R.mipmap.ico_bianjibaojidan_weixuan);
            // The row's tag holds the order's tid, so code that reads the clicked view can
            // identify the order.
            parent.setTag(orderVo.getTid());
            // isSelect() is read at click time, so repeated clicks alternate. An unselected row
            // becomes selected and reports onChange(true, position), and the next click reports
            // onChange(false, position). onCheckChangeListener must be set before the first click,
            // because it is called without a null check.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderVo.isSelect()){
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                        // listVos.get(position) is the same object as orderVo as long as the list
                        // has not been replaced since this bind.
                        listVos.get(position).setSelect(false);
                        onCheckChangeListener.onChange(false,position);
                    }else {
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                        listVos.get(position).setSelect(true);
                        onCheckChangeListener.onChange(true,position);
                    }
                }
            });
            // Same toggle as the row click, so tapping either the row or the icon flips the same
            // flag.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderVo.isSelect()){
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                        listVos.get(position).setSelect(false);
                        onCheckChangeListener.onChange(false,position);
                    }else {
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                        listVos.get(position).setSelect(true);
                        onCheckChangeListener.onChange(true,position);
                    }
                }
            });
        }
    }

    private OnCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener{
        void onChange(boolean isChecked,int position);
    }
}
