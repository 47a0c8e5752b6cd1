/*
 * Lists ContractInvoiceVo entries, one row each, showing the invoice number, issue time, ticket
 * opening type, issued amount and invoice kind. setListVos swaps the list by reference and redraws
 * every row. Each bind reads the item at its position and sets every view, so recycled rows carry
 * nothing over.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ContractInvoiceVo;

import java.util.ArrayList;
import java.util.List;

public class ContractInvoiceAdapter extends RecyclerView.Adapter<ContractInvoiceAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ContractInvoiceVo> listVos = new ArrayList<>();
    private View.OnClickListener listener;

    public ContractInvoiceAdapter(Context context, View.OnClickListener listener, List<ContractInvoiceVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    public void setListVos(List<ContractInvoiceVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.contract_invoice_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }


    @Override
    public int getItemCount() {
        // The row count follows the current list, so an empty list shows no rows.
        return listVos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvInvoiceNumber;
        private TextView mTvDate;
        private TextView mTvRate;
        private TextView mTvPrice;
        private TextView mTvInvoiceType;

        private ViewHolder(View view) {
            super(view);
            mTvInvoiceNumber = view.findViewById(R.id.tv_invoice_number);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvRate = view.findViewById(R.id.tv_rate);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvInvoiceType = view.findViewById(R.id.tv_invoice_type);

        }

        private void updateItem(int i) {
            ContractInvoiceVo vo = listVos.get(i);
            mTvPrice.setText(vo.getTicketOpeningAmount());
            // Invoice type 0 is labelled as an ordinary VAT invoice; every other value is labelled
            // as a special VAT invoice.
            if (vo.getInvoiceType() == 0) {
                mTvInvoiceType.setText("增值税普通发票");
            } else {
                mTvInvoiceType.setText("增值税专用发票");
            }
            // The rate view is filled from getTicketOpeningType.
            mTvRate.setText(vo.getTicketOpeningType());
            mTvDate.setText(vo.getTicketOpeningTime());
            mTvInvoiceNumber.setText(vo.getInvoiceNumber());

        }
    }
}
