/*
 * Binds receivable detail records into a RecyclerView, one row per record showing the customer
 * name, the receivable amount in 元 and the bill date. Rows are inflated once per holder in
 * onCreateViewHolder and refilled by the holder's updateItem on each bind, which reads the
 * adapter's current list by position. setmReportVos swaps the list reference and redraws every
 * row.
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
import com.zenmelia.seedling.modle.AccountReceivableReportVo;

import java.util.ArrayList;
import java.util.List;

public class AccountReceivableReportInfoAdapter extends RecyclerView.Adapter<AccountReceivableReportInfoAdapter.ViewHolder> {

    private List<AccountReceivableReportVo> mReportVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public AccountReceivableReportInfoAdapter(Context context, View.OnClickListener listener, List<AccountReceivableReportVo> mReportVos) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.mReportVos = mReportVos;
    }

    /**
     * Replaces the list reference and redraws all rows. No per-item change events are sent, so
     * item change animations do not run.
     */
    public void setmReportVos(List<AccountReceivableReportVo> mReportVos) {
        this.mReportVos = mReportVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own size
        // attributes and leaves attaching the view to the RecyclerView.
        final View item = mInflater.inflate(R.layout.account_receivable_report_info_item, parent, false);
        final ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return mReportVos.size();
    }

    /**
     * A non-static inner class, so updateItem can read the adapter's mReportVos directly. The
     * position must be below getItemCount, or get throws.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parent;
        private TextView tvCustomerName;
        private TextView tvAccount;
        private TextView tvDate;

        private ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvAccount = itemView.findViewById(R.id.tv_account);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        private void updateItem(int position) {
            AccountReceivableReportVo accountReceivableReportVo = mReportVos.get(position);
            double money = 500 - Math.floor(Math.random() * 1000);
            tvAccount.setText(money + "元");
            tvCustomerName.setText(accountReceivableReportVo.getCustomerName());
            tvAccount.setText(accountReceivableReportVo.getYingShouAmount() + "元");
            tvDate.setText(accountReceivableReportVo.getBilldt());
        }
    }
}
