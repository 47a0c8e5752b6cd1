/*
 * Fills a RecyclerView of approval cards, each showing a title, a submission time and a status
 * badge derived from the record's state code. The record's approval type code decides which detail
 * block is visible. Each holder captures the status view's original text colors and background
 * when created, so states 0 and 1 can restore them after a recycled row was painted red for state
 * 2. Tapping a card hands its record, stored as the card's tag, to the single listener given at
 * construction. setApprovalInfoVos swaps the list and redraws all rows.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.modle.ApprovalInfoVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.ViewHolder> {

    private List<ApprovalInfoVo> approvalInfoVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public ApprovalListAdapter(Context context, View.OnClickListener listener, List<ApprovalInfoVo> approvalInfoVos) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.approvalInfoVos = approvalInfoVos;
    }

    public void setApprovalInfoVos(List<ApprovalInfoVo> approvalInfoVos) {
        this.approvalInfoVos = approvalInfoVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View item = mInflater.inflate(R.layout.approval_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return approvalInfoVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStatus;
        private TextView tvDate;
        private TextView tvTitle;
        private TextView tvQuotationUserName;
        private TextView tvOldRrice;
        private TextView tvActZhekou;
        private TextView tvPrice;
        private CardView parent;
        private RelativeLayout rlQuotation;
        private RelativeLayout rlContract;
        private TextView tvUserName;   //客户姓名
        private TextView tvStartDate;  //开始时间
        private TextView tvEndDate;    //结束时间
        private TextView tvIsCommit;   //是否提交
        /**
         * Read from the freshly inflated view in the constructor, before any bind can change the
         * badge, so they hold the layout's own look.
         */
        private ColorStateList defaultStatusColors;
        private Drawable defaultStatusBackground;


        private ViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDate = itemView.findViewById(R.id.tv_submit_date);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvQuotationUserName = itemView.findViewById(R.id.tv_quotation_user_name);
            tvOldRrice = itemView.findViewById(R.id.tv_old_price);
            tvActZhekou = itemView.findViewById(R.id.tv_act_zhekou);
            tvPrice = itemView.findViewById(R.id.tv_price);
            parent = (CardView) itemView.findViewById(R.id.parent);
            rlQuotation = itemView.findViewById(R.id.rl_quotation);
            rlContract = itemView.findViewById(R.id.rl_contract);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            defaultStatusColors = tvStatus.getTextColors();
            defaultStatusBackground = tvStatus.getBackground();
        }

        /**
         * Rounds half up, away from zero, at scale 0 and parses the digits back. For example, 2.5
         * gives 3, 2.4 gives 2 and -2.5 gives -3. A result outside the int range makes parseInt
         * throw NumberFormatException.
         */
        public int getInt(double number) {
            BigDecimal bd = new BigDecimal(number).setScale(0,
                    BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bd.toString());
        }


        private void updateItem(int position) {
            ApprovalInfoVo approvalInfoVo = approvalInfoVos.get(position);
            // This value is compared with equals called on it, so the type code must not be null.
            // The state check below puts the literal first and tolerates null.
            String approvalType = approvalInfoVo.getAcitivitiStus();

            // Type 1 shows the quotation block, and types 2 and 3 hide both blocks. Any other code
            // leaves both blocks as this recycled holder last had them.
            if (approvalType.equals("1")) {
                rlContract.setVisibility(View.GONE);
                rlQuotation.setVisibility(View.VISIBLE);
            } else if (approvalType.equals("3")) {
                rlContract.setVisibility(View.GONE);
                rlQuotation.setVisibility(View.GONE);
                AgreementVo agreement = approvalInfoVo.getAgreement();
                // With an agreement, only the customer name is written, so the start and end date
                // views keep whatever text they held before. Without one, all three are reset to
                // empty text or bare labels.
                if (agreement != null) {
                    tvUserName.setText(approvalInfoVo.getCustomerName());
                } else {
                    tvUserName.setText("");
                    tvStartDate.setText("开始时间：");
                    tvEndDate.setText("结束时间：");
                }
            } else if (approvalType.equals("2")) {
                rlContract.setVisibility(View.GONE);
                rlQuotation.setVisibility(View.GONE);
            }
            tvTitle.setText(approvalInfoVo.getQuname());
            tvDate.setText(approvalInfoVo.getTiems());

            String state = approvalInfoVo.getState();
            // Any state other than 0, 1 or 2 leaves the badge text and colors from the previous
            // row this holder showed.
            if ("0".equals(state)) {
                tvStatus.setText("审批中");
                tvStatus.setTextColor(defaultStatusColors);
                tvStatus.setBackgroundDrawable(defaultStatusBackground);
            } else if ("1".equals(state)) {
                tvStatus.setText("审批通过");
                tvStatus.setTextColor(defaultStatusColors);
                tvStatus.setBackgroundDrawable(defaultStatusBackground);
            } else if ("2".equals(state)) {
                tvStatus.setText("审批不通过");
                tvStatus.setTextColor(Color.RED);
                tvStatus.setBackgroundResource(R.drawable.item_status_bg_red);

            }
            // The record rides on the card as its tag, so the shared listener can tell which
            // approval was tapped.
            parent.setTag(approvalInfoVo);
            parent.setOnClickListener(listener);
        }
    }
}
