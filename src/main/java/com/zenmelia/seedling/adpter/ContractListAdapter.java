/*
 * Lists ContractListVo contracts, one row each, with customer, creation time, title, start and end
 * dates, service type and an expiry badge. Each row's parent layout gets the contract as its tag,
 * plus the shared click listener passed in by the caller. That listener can read the tapped
 * contract from the view's tag. Expiry is worked out on every bind from the end date and the
 * device's current time.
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
import com.zenmelia.seedling.modle.ContractListVo;
import com.zenmelia.seedling.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ContractListVo> listVos = new ArrayList<>();
    /**
     * One listener instance is shared by all rows, so the row is identified only by the tag set on
     * the clicked view.
     */
    private View.OnClickListener listener;

    public ContractListAdapter(Context context, View.OnClickListener listener, List<ContractListVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    public void setListVos(List<ContractListVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.contract_list_item, parent, false);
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
        private TextView tvCustomerName;
        private TextView tvDate;
        private TextView tvContractName;
        private TextView tvStartDate;
        private TextView tvEndDate;
        private TextView tvContractType;
        private TextView tvStatus;
        private LinearLayout parent;

        private ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContractName = itemView.findViewById(R.id.tv_contract_name);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            tvContractType = itemView.findViewById(R.id.tv_contract_type);
            parent = itemView.findViewById(R.id.parent);
            tvStatus = itemView.findViewById(R.id.tv_status);

        }

        private void updateItem(int position) {
            ContractListVo contractListVo = listVos.get(position);
            tvCustomerName.setText(contractListVo.getCustomerName());
            tvDate.setText(contractListVo.getCreateTime());
            tvContractName.setText(contractListVo.getTitle());
            tvStartDate.setText(contractListVo.getBeginDt());
            tvEndDate.setText(contractListVo.getEndDt());
            // Service types 0, 1 and 2 each map to a fixed label; any other value sets no text.
            if (contractListVo.getServiceType() == 0) {
                tvContractType.setText("自养");
            } else if (contractListVo.getServiceType() == 1) {
                tvContractType.setText("养护外包");
            } else if (contractListVo.getServiceType() == 2) {
                tvContractType.setText("进场及养护外包");
            }
            parent.setTag(contractListVo);
            parent.setOnClickListener(listener);
            // The badge is hidden first so a recycled row does not keep the expired badge of its
            // previous contract. Only the branches below show it again.
            tvStatus.setVisibility(View.GONE);
            // The end date is parsed as yyyy-MM-dd and compared with the current time in
            // milliseconds. The contract counts as expired once now reaches the start of the day
            // after the parsed end date.
            Date endData = DateUtil.str2Date(contractListVo.getEndDt(),"yyyy-MM-dd");
            // The current time is read at bind, so the badge does not change while the row stays
            // on screen until it is bound again.
            Date nowData = new Date();
            if(endData != null){
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endData);
                // Adding to DAY_OF_MONTH rolls over month and year ends, so an end on the last day
                // of a month moves to the first day of the next month.
                endCal.add(Calendar.DAY_OF_MONTH, 1);
                // Equal times count as expired, so the badge appears at exactly midnight after the
                // end day.
                if(endCal.getTimeInMillis() <= nowData .getTime()){
                    tvStatus.setText("已过期");
                    tvStatus.setVisibility(View.VISIBLE);
                }
            }else {
                // When str2Date gives null, the row is flagged as expired too, so a contract
                // without a usable end date never appears active.
                tvStatus.setText("已过期");
                tvStatus.setVisibility(View.VISIBLE);
            }

        }
    }
}
