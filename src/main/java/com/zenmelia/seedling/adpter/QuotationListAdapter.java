/*
 * Binds a caller-supplied list of QuotationlistVo records to swipeable rows that show customer,
 * prices, discount, date and status. One OnClickListener passed to the constructor is attached to
 * the row body, the continue button and the delete area. Each view's tag carries what that
 * listener needs: the record itself, or its tid. Conditional view properties are set in both
 * branches, so a recycled row keeps no state from its previous record.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.QuotationlistVo;
import com.zenmelia.seedling.utils.PriceUtils;
import com.zenmelia.seedling.view.SwipeMenuView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QuotationListAdapter extends RecyclerView.Adapter<QuotationListAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, stored as given, so later changes to
     * that list are read at the next bind.
     */
    private List<QuotationlistVo> quotationlistVo = new ArrayList<QuotationlistVo>();
    private LayoutInflater mInflater;
    private Context mContext;

    private View.OnClickListener listener;

    public QuotationListAdapter(Context context, List<QuotationlistVo> quotationlistVo, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        this.quotationlistVo = quotationlistVo;
        this.listener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.item_quitationlist, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return quotationlistVo.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomer, tvTransactionPrice, tvDiscount, tvDate, tvMulujia, tvStatus, tvContinue, tvType;
        private LinearLayout parent, llDiscount, llMulujia;
        private RelativeLayout rlDelete;
        private SwipeMenuView swipeLayout;

        private ViewHolder(View itemView) {
            super(itemView);
            tvCustomer = itemView.findViewById(R.id.tv_customer);
            tvTransactionPrice = itemView.findViewById(R.id.tv_transactionPrice);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvDate = itemView.findViewById(R.id.tv_date);
            parent = (LinearLayout) itemView.findViewById(R.id.parent);
            tvMulujia = itemView.findViewById(R.id.tv_mulujia);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvContinue = itemView.findViewById(R.id.tv_continue);
            rlDelete = itemView.findViewById(R.id.rl_delete);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            llDiscount = itemView.findViewById(R.id.ll_discount);
            llMulujia = itemView.findViewById(R.id.ll_mulujia);
            tvType = itemView.findViewById(R.id.tv_type);
        }

        /**
         * Rounds half up to a whole number via BigDecimal; for example, 8.5 gives 9 and 8.49 gives
         * 8. parseInt throws NumberFormatException if the rounded value lies outside int range.
         */
        public int getInt(double value) {
            BigDecimal bDec = new BigDecimal(value);
            bDec = bDec.setScale(0, BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bDec.toString());
        }

        private void updateItem(final int position) {
            QuotationlistVo quotationlistVo_ = quotationlistVo.get(position);
            // Pattern 0 shows "明细". Any other value shows "类型" and, further down, hides the
            // list-price and discount rows.
            if (quotationlistVo_.getPattern() == 0) {
                tvType.setText("明细");
            } else {
                tvType.setText("类型");
            }
            tvCustomer.setText(quotationlistVo_.getName());
            String nianyueType = "";
            // Fee method 0 appends a per-month suffix and any other value a per-day suffix to each
            // price shown below.
            if (quotationlistVo_.getFeeMethod() == 0) {
                nianyueType = "/月";
            } else {
                nianyueType = "/日";
            }
            // A null price shows 0. Otherwise the string is parsed as a double, which throws
            // NumberFormatException for non-numeric text, before PriceUtils formats it.
            if (quotationlistVo_.getFinalPrice() == null) {
                tvTransactionPrice.setText("0元" + nianyueType);
            } else {
                tvTransactionPrice.setText(PriceUtils.toMyriad(Double.parseDouble(quotationlistVo_.getFinalPrice())) + "元" + nianyueType);
            }
            if (quotationlistVo_.getActZhekou() == null) {
                tvDiscount.setText("0折");
            } else {
                // The discount is rounded to a whole number by getInt before the "折" unit is
                // added, so "8.5" shows as 9.
                tvDiscount.setText(getInt(Double.parseDouble(quotationlistVo_.getActZhekou())) + "折");
            }
            tvDate.setText(quotationlistVo_.getBjTime());
            // The whole record goes on the row body so the shared listener can tell which
            // quotation was tapped.
            parent.setTag(quotationlistVo_);
            parent.setOnClickListener(listener);
            if (quotationlistVo_.getMuluPrice() == null) {
                tvMulujia.setText("0元" + nianyueType);
            } else {
                tvMulujia.setText(PriceUtils.toMyriad(Double.parseDouble(quotationlistVo_.getMuluPrice())) + "元" + nianyueType);
            }
            // Null or "0" counts as not committed and takes the red "暂存" branch with the continue
            // button shown. Any other value shows the green "已提交" state.
            if (quotationlistVo_.getIsCommit() != null && !quotationlistVo_.getIsCommit().equals("0")) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.item_status_green));
                tvStatus.setBackgroundResource(R.drawable.item_status_green);
                tvStatus.setText("已提交");
                tvContinue.setVisibility(View.GONE);
                // A committed quotation whose linked order is "1" cannot be swiped. Every other
                // case enables swiping, including all uncommitted ones.
                if (quotationlistVo_.getLinkedOrder() != null && "1".equals(quotationlistVo_.getLinkedOrder())) {
                    swipeLayout.setSwipeEnable(false);
                } else {
                    swipeLayout.setSwipeEnable(true);
                }

            } else {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.item_status_red));
                tvStatus.setBackgroundResource(R.drawable.status_bg_red);
                tvStatus.setText("暂存");
                tvContinue.setVisibility(View.VISIBLE);
                swipeLayout.setSwipeEnable(true);
            }
            tvContinue.setTag(quotationlistVo_);
            tvContinue.setOnClickListener(listener);
            // Unlike the other two views, the delete area carries only the record's tid, so the
            // listener has to tell the views apart before reading the tag.
            rlDelete.setTag(quotationlistVo_.getTid());
            rlDelete.setOnClickListener(listener);

            // Visibility is set in both branches because a recycled row may have been hidden for a
            // record with another pattern.
            if (quotationlistVo_.getPattern() != 0) {
                llMulujia.setVisibility(View.GONE);
                llDiscount.setVisibility(View.GONE);
            } else {
                llMulujia.setVisibility(View.VISIBLE);
                llDiscount.setVisibility(View.VISIBLE);
            }
        }

    }

}
