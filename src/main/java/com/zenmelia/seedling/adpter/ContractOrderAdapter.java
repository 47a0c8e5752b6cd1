/*
 * Shows a list of order records as cards in a RecyclerView, one card per OrderVo. The list
 * reference is supplied by the caller in the constructor and can be swapped later through
 * setListVos. onBindViewHolder hands each position to the holder's updateItem, which fills every
 * text field and picks the status colour and background. The order is stored as the card's tag, so
 * the single click listener given by the caller can tell which order was tapped.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.utils.PriceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ContractOrderAdapter extends RecyclerView.Adapter<ContractOrderAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, since both the constructor and setListVos assign the
     * reference; the empty ArrayList is replaced straight away by the constructor. A null list
     * would make getItemCount throw.
     */
    private List<OrderVo> listVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public ContractOrderAdapter(Context context, View.OnClickListener listener, List<OrderVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    /**
     * Replaces the backing list and redraws every row, so callers pass a complete new list rather
     * than a delta.
     */
    public void setListVos(List<OrderVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.contract_order_item, parent, false);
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

    /**
     * Caches the card's child views once per inflated item so that rebinding a recycled card only
     * calls setText and related setters.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;
        private TextView tvEndDate;
        private TextView tvOrderType;
        private TextView tvDiscount;
        private CardView parent;
        private TextView tvPrice, tvMulujia;
        private TextView tvStatus, tvDate;

        private ViewHolder(View itemView) {
            super(itemView);

            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            tvOrderType = itemView.findViewById(R.id.tv_orderType);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            parent = (CardView) itemView.findViewById(R.id.parent);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvMulujia = itemView.findViewById(R.id.tv_mulujia);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        /**
         * Every branch sets its view explicitly, including the empty and default cases, because a
         * recycled card still shows the previous order's text until it is overwritten.
         */
        private void updateItem(int position) {
            OrderVo orderVo = listVos.get(position);
            tvCustomerName.setText(orderVo.getCustomerName());
            // The end date is always blanked here, whatever the order holds.
            tvEndDate.setText("");
            if (orderVo.getCreateTime() != null) {
                tvDate.setText(orderVo.getCreateTime());
            } else {
                tvDate.setText("");
            }
            // Only scope type "1" gets the first label; any other value, null included, falls
            // through to the second.
            if ("1".equals(orderVo.getScopeType())) {
                tvOrderType.setText("自拓单");
            } else {
                tvOrderType.setText("公司自有");
            }
            // The discount text must parse as a double, or parseDouble throws; it is then rounded
            // to a whole number, e.g. "8.5" gives 9 and shows "9折".
            if (orderVo.getActZhekou() != null) {
                tvDiscount.setText(getInt(Double.parseDouble(orderVo.getActZhekou())) + "折");
            } else {
                tvDiscount.setText("");
            }
            if (orderVo.getFinalPrice() == null) {
                tvPrice.setText("0元");
            } else {
                // A null final price shows "0元"; otherwise the parsed value goes through
                // PriceUtils.toMyriad before "元" is appended.
                tvPrice.setText(PriceUtils.toMyriad(Double.parseDouble(orderVo.getFinalPrice())) + "元");
            }
            if (orderVo.getMuluPrice() == null) {
                tvMulujia.setText("0元");
            } else {
                tvMulujia.setText(PriceUtils.toMyriad(Double.parseDouble(orderVo.getMuluPrice())) + "元");
            }
            // Status "41" gets the green style; "40" and every other value, null included, get the
            // red style with different labels.
            if (orderVo.getOrderStatus() != null && orderVo.getOrderStatus().equals("41")) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.item_status_green));
                tvStatus.setBackgroundResource(R.drawable.item_status_green);
                tvStatus.setText("已收货");
            } else if (orderVo.getOrderStatus() != null && orderVo.getOrderStatus().equals("40")) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.item_status_red));
                tvStatus.setBackgroundResource(R.drawable.status_bg_red);
                tvStatus.setText("部分收货");
            } else {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.item_status_red));
                tvStatus.setBackgroundResource(R.drawable.status_bg_red);
                tvStatus.setText("待收货");
            }
            // The shared listener reads the OrderVo back from the tag, so the tag and the listener
            // are both reset on each bind.
            parent.setTag(orderVo);
            parent.setOnClickListener(listener);
        }
    }

    /**
     * Rounds half up to zero decimals. new BigDecimal(double) keeps the exact binary value, so
     * 7.49 gives 7 and 7.5 gives 8. The scale-0 string holds only integer digits, which parseInt
     * reads; a result outside int range makes parseInt throw.
     */
    public int getInt(double number) {
        BigDecimal bd = new BigDecimal(number).setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }
}
