/*
 * Lists ContractBillVo entries, one row each, showing the creation time, amount type, collection
 * status, whether the amount is opening or in-period, and the receivable amount. setListVos
 * replaces the list by reference and redraws every row. Each bind reads the item at its position
 * and maps its numeric codes to fixed labels.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ContractBillVo;

import java.util.ArrayList;
import java.util.List;

public class ContractBillAdapter extends RecyclerView.Adapter<ContractBillAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ContractBillVo> listVos = new ArrayList<>();
    private View.OnClickListener listener;

    public ContractBillAdapter(Context context, View.OnClickListener listener, List<ContractBillVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    public void setListVos(List<ContractBillVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.contract_bill_item, parent, false);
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
        private TextView mTvDate;
        private TextView mTvType;
        private TextView mTvBillType;
        private TextView mTvPrice;
        private TextView mTvState;

        private ViewHolder(View view) {
            super(view);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvType = view.findViewById(R.id.tv_type);
            mTvBillType = view.findViewById(R.id.tv_bill_type);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvState = view.findViewById(R.id.tv_state);

        }

        private void updateItem(int i) {
            ContractBillVo vo = listVos.get(i);
            mTvDate.setText(vo.getCreateTime());
            // Only code 0 gets the adjustment label; every other value shows as a normal amount.
            if (vo.getAccountsType() == 0) {
                mTvBillType.setText("调整账款");
            } else {
                mTvBillType.setText("正常账款");
            }
            // Status 0 and 1 both show in red. Any other value, not only 2, is shown as fully
            // collected in dark grey #333333. The colour is set in every branch, so a recycled row
            // never keeps red from an earlier item.
            if (vo.getReceiveStatus() == 0) {
                mTvState.setText("未收款");
                mTvState.setTextColor(Color.RED);
            } else if (vo.getReceiveStatus() == 1) {
                mTvState.setText("部分收款");
                mTvState.setTextColor(Color.RED);
            } else {
                mTvState.setText("已收款");
                mTvState.setTextColor(Color.parseColor("#333333"));

            }
            // isBegining 0 means in-period; any other value shows the opening label.
            if (vo.getIsBegining() == 0) {
                mTvType.setText("期间款");
            } else {
                mTvType.setText("期初款");
            }

            // The receivable amount follows a fixed prefix and is not formatted.
            mTvPrice.setText("应收：" + vo.getYingShouAmount());
        }
    }
}
