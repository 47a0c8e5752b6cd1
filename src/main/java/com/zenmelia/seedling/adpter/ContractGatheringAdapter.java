/*
 * Lists ContractGatheringVo receipt records, one row each, showing the flow number, receipt date,
 * customer bank name, received amount and receivable amount. The list is held by reference and
 * replaced through setListVos, which redraws every row. Each bind looks up the item by position
 * and copies its fields straight into the text views, with no formatting or code mapping.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ContractGatheringVo;

import java.util.ArrayList;
import java.util.List;

public class ContractGatheringAdapter extends RecyclerView.Adapter<ContractGatheringAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ContractGatheringVo> listVos = new ArrayList<>();
    private View.OnClickListener listener;

    public ContractGatheringAdapter(Context context, View.OnClickListener listener, List<ContractGatheringVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    /**
     * Replaces the list without copying it. The new list must be non-null, because getItemCount
     * reads its size.
     */
    public void setListVos(List<ContractGatheringVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.contract_gathering_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }


    @Override
    public int getItemCount() {
        return listVos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvAccount;
        private TextView mTvDate;
        private TextView mTvReceivable;
        private TextView mTvReceipts;
        private TextView mLabTransactionPrice;
        private TextView mTvBank;

        private ViewHolder(View view) {
            super(view);
            mTvAccount = view.findViewById(R.id.tv_account);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvReceivable = view.findViewById(R.id.tv_receivable);
            mTvReceipts = view.findViewById(R.id.tv_receipts);
            mLabTransactionPrice = view.findViewById(R.id.lab_transactionPrice);
            mTvBank = view.findViewById(R.id.tv_bank);

        }

        /**
         * All five views filled here are overwritten on each bind, so a recycled row shows nothing
         * from its previous item in them.
         */
        private void updateItem(int i) {
            ContractGatheringVo vo = listVos.get(i);
            mTvAccount.setText(vo.getFlowNumber());
            mTvDate.setText(vo.getReceiveDT());
            mTvBank.setText(vo.getCustomerBankName());
            mTvReceipts.setText(vo.getReceiveAmount());
            // The receivable and received amounts are shown exactly as the item returns them.
            mTvReceivable.setText(vo.getYingShouAmount());
        }
    }
}
