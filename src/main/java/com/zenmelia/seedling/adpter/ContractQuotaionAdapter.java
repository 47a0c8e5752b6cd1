/*
 * Lists quotation records as rows, binding each QuotationlistVo to customer name, final and list
 * prices, discount, date and a submitted-or-draft status. The caller's list and one click listener
 * come in through the constructor, and there is no setter for swapping the data. Each row puts
 * different payloads on three clickable views, so the shared listener can tell opening, continuing
 * and deleting apart by which view it receives.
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
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.PriceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ContractQuotaionAdapter extends RecyclerView.Adapter<ContractQuotaionAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<QuotationlistVo> quotationlistVo = new ArrayList<>();
    private View.OnClickListener listener;
    private Context mContext;

    public ContractQuotaionAdapter(Context context, List<QuotationlistVo> quotationlistVo, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        this.quotationlistVo = quotationlistVo;
        this.listener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.contract_quotaion_item, parent, false);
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
        /**
         * All seven TextViews are found once in the constructor and rewritten on every bind.
         */
        private TextView tvCustomer, tvTransactionPrice, tvDiscount, tvDate, tvMulujia, tvStatus, tvContinue;
        private LinearLayout parent;
        private RelativeLayout rlDelete;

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
        }

        /**
         * Same rounding as in the order adapter: half up to a whole number, e.g. 9.5 becomes 10.
         */
        public int getInt(double number) {
            BigDecimal bd = new BigDecimal(number).setScale(0, BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bd.toString());
        }

        /**
         * Fills one row from the quotation at this position. Every view is reassigned on each
         * call, so a recycled row keeps nothing from its earlier quotation.
         */
        private void updateItem(int position) {
            QuotationlistVo vo = quotationlistVo.get(position);
            tvCustomer.setText(vo.getName());
            if (vo.getFinalPrice() == null) {
                tvTransactionPrice.setText("0元");
            } else {
                tvTransactionPrice.setText(PriceUtils.toMyriad(Double.parseDouble(vo.getFinalPrice())) + "元");
            }
            // A missing discount shows "0折" here, while a present value must be numeric text for
            // parseDouble to accept it.
            if (vo.getActZhekou() == null) {
                tvDiscount.setText(0 + "折");
            } else {
                tvDiscount.setText(getInt(Double.parseDouble(vo.getActZhekou())) + "折");
            }
            // The quote time is parsed with strToDateLong and then reformatted with dateToStr, so
            // what the row shows depends on both DateUtil formats.
            tvDate.setText(DateUtil.dateToStr(DateUtil.strToDateLong(vo.getBjTime())));
            // Tapping the row body passes the whole QuotationlistVo to the listener through the
            // tag.
            parent.setTag(vo);
            parent.setOnClickListener(listener);
            if (vo.getMuluPrice() == null) {
                tvMulujia.setText("0元");
            } else {
                tvMulujia.setText(PriceUtils.toMyriad(Double.parseDouble(vo.getMuluPrice())) + "元");
            }
            // Any non-null isCommit other than "0" counts as submitted and gets the green style;
            // null or "0" gets the red draft style.
            if (vo.getIsCommit() != null && !vo.getIsCommit().equals("0")) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.item_status_green));
                tvStatus.setBackgroundResource(R.drawable.item_status_green);
                tvStatus.setText("已提交");
            } else {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.item_status_red));
                tvStatus.setBackgroundResource(R.drawable.status_bg_red);
                tvStatus.setText("暂存");
            }
            // The continue button also carries the whole QuotationlistVo.
            tvContinue.setTag(vo);
            tvContinue.setOnClickListener(listener);
            // The delete area carries only the tid, not the object, so the listener has to read
            // this tag differently from the other two.
            rlDelete.setTag(vo.getTid());
            rlDelete.setOnClickListener(listener);
        }
    }
}
