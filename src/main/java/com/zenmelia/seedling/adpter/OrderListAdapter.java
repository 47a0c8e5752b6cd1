/*
 * Shows a list of orders in a RecyclerView, one inflated row per OrderVo. onBindViewHolder passes
 * the position to the holder's updateItem, which reads that order from listVos and fills the row's
 * texts, status badge and row visibility, using getInt to round the discount. Every row shares the
 * one click listener given to the constructor, and each row stores its bound OrderVo as the row's
 * tag. setListVos swaps the backing list and redraws all rows.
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
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.utils.PriceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    /**
     * Backing list read by getItemCount and updateItem. The constructor and setListVos assign the
     * caller's list directly, so it must not be null.
     */
    private List<OrderVo> listVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Shared by every row. It receives the row's parent layout, whose tag holds that row's
     * OrderVo.
     */
    private View.OnClickListener listener;

    public OrderListAdapter(Context context, View.OnClickListener listener, List<OrderVo> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        listVos = list;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row
     * instead of animating single changes.
     */
    public void setListVos(List<OrderVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.order_list_item, parent, false);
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

        private LinearLayout parent;
        private TextView tvCustomerName;
        private TextView tvEndDate;
        private TextView tvOrderType;
        private TextView tvDiscount;
        private TextView tvPrice;//报价
        private TextView tvMulujia;//目录价
        private TextView tvStatus;
        private TextView tvOrderDate;
        private LinearLayout llDiscount;
        private LinearLayout llMulujia;
        private TextView tvType;

        private ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            tvOrderType = itemView.findViewById(R.id.tv_orderType);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            parent = (LinearLayout) itemView.findViewById(R.id.parent);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvMulujia = itemView.findViewById(R.id.tv_mulujia);
            tvStatus = itemView.findViewById(R.id.tv_status);
            llDiscount = itemView.findViewById(R.id.ll_discount);
            llMulujia = itemView.findViewById(R.id.ll_mulujia);
            tvOrderDate = itemView.findViewById(R.id.tv_orderDate);
            tvType = itemView.findViewById(R.id.tv_type);
        }

        /**
         * Sets every view on each call because recycled holders still show the previous order's
         * values. That is why each branch sets text, color or visibility explicitly.
         */
        private void updateItem(int position) {

            OrderVo orderVo = listVos.get(position);
            tvOrderDate.setText(orderVo.getCreateTime());
            tvCustomerName.setText(orderVo.getCustomerName());
            // The end date is always cleared; no order field is read for it.
            tvEndDate.setText("");
            // scopeType "1" selects the first label; any other value, including null, selects the
            // second.
            if ("1".equals(orderVo.getScopeType())) {
                tvOrderType.setText("自拓单");
            } else {
                tvOrderType.setText("公司自有");
            }

            // The discount text is parsed as a double and rounded by getInt, so "8.5" becomes 9.
            // Text that is not a number makes parseDouble throw.
            if (orderVo.getActZhekou() != null) {
                tvDiscount.setText(getInt(Double.parseDouble(orderVo.getActZhekou())) + "折");
            } else {
                tvDiscount.setText("");
            }
            // Fee method 0 gives the monthly suffix and every other value gives the daily one.
            // Both price lines use this suffix.
            String units = "/日";
            if (orderVo.getFeeMethod() == 0) {
                units = "/月";
            }

            // A null price shows 0 with the suffix instead of being passed to PriceUtils.toMyriad.
            if (orderVo.getFinalPrice() == null) {
                tvPrice.setText("0元" + units);
            } else {
                tvPrice.setText(PriceUtils.toMyriad(Double.parseDouble(orderVo.getFinalPrice())) + "元" + units);
            }

            if (orderVo.getMuluPrice() == null) {
                tvMulujia.setText("0元" + units);
            } else {
                tvMulujia.setText(PriceUtils.toMyriad(Double.parseDouble(orderVo.getMuluPrice())) + "元" + units);
            }

            // Status "41" gets the green color and background. "40" and every other value, null
            // included, use the red style and differ only in label.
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

            // The tag lets the shared listener tell which order was clicked.
            parent.setTag(orderVo);
            parent.setOnClickListener(listener);
            // Pattern "1" hides the catalog-price and discount rows; any other value, null
            // included, shows them.
            if (!"1".equals(orderVo.getPattern())) {// 0 明细 1类型
                tvType.setText("明细");
                llMulujia.setVisibility(View.VISIBLE);
                llDiscount.setVisibility(View.VISIBLE);
            } else {
                tvType.setText("类型");
                llMulujia.setVisibility(View.GONE);
                llDiscount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rounds half up to a whole number through BigDecimal, so 7.5 gives 8 and 7.49 gives 7. The
     * scale-0 string has no decimal point, so parseInt accepts it unless the result is outside int
     * range.
     */
    public int getInt(double number) {
        BigDecimal bd = new BigDecimal(number).setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt((bd.toString()));
    }
}
