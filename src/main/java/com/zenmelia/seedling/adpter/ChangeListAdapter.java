/*
 * Lists plant change records with customer, employee, creation time, a finish label and a review
 * label. setListVos swaps the list and redraws all rows, and each row container carries its record
 * as tag for the shared click listener. The review label depends on two fields read in order:
 * isCommit first, then auditStatus only for submitted records.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.PlantChangeVo;

import java.util.ArrayList;
import java.util.List;

public class ChangeListAdapter extends RecyclerView.Adapter<ChangeListAdapter.ViewHolder> {


    private Context mContext;

    private LayoutInflater mInflater;

    private List<PlantChangeVo> listVos = new ArrayList<>();

    private View.OnClickListener listener;

    public ChangeListAdapter(Context context, View.OnClickListener listener, List<PlantChangeVo> listVos) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    public void setListVos(List<PlantChangeVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.change_list_item, parent, false);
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

        private TextView tvCustomerName, tvUserName, tvStatus, tvDate, tvIsCommit;

        private LinearLayout parent;

        private ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            parent = itemView.findViewById(R.id.parent);
            tvUserName = itemView.findViewById(R.id.tv_userName);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvIsCommit = itemView.findViewById(R.id.tv_isCommit);
        }

        private void updateItem(int position) {
            final PlantChangeVo plantChangeVo = listVos.get(position);
            tvCustomerName.setText(plantChangeVo.getCustomerName());
            tvUserName.setText(plantChangeVo.getEmployeeName());
            tvDate.setText(plantChangeVo.getCreateTime());
            // The tag is reset on every bind because rows are recycled, so the listener always
            // gets the record shown.
            parent.setTag(plantChangeVo);
            parent.setOnClickListener(listener);
            // Turning the value into text first lets the check work whatever type getFinishStatus
            // returns. Only text equal to "0" shows unfinished, and any other value shows
            // finished; a null object becomes "null" and so also shows finished.
            if ("0".equals(plantChangeVo.getFinishStatus() + "")) {
                tvStatus.setText("未完成");
            } else {
                tvStatus.setText("已完成");
            }
            // Only "1" leads to the review states; null or any other value falls to the red draft
            // label.
            if (plantChangeVo.getIsCommit() != null && plantChangeVo.getIsCommit().equals("1")) {
                String str = "审核中";
                // For a submitted record, a null or "0" audit status shows the grey under-review
                // label, "1" shows grey approved, and any other value shows red rejected. Every
                // branch sets both colour and text, since a recycled row keeps the colour of its
                // last record.
                if (plantChangeVo.getAuditStatus() != null && !plantChangeVo.getAuditStatus().equals("0")) {
                    if (plantChangeVo.getAuditStatus().equals("1")) {
                        tvIsCommit.setTextColor(Color.parseColor("#999999"));
                        tvIsCommit.setText("审核通过");
                    } else {
                        tvIsCommit.setTextColor(mContext.getResources().getColor(R.color.item_status_red));
                        tvIsCommit.setText("审核不通过");
                    }
                } else {
                    tvIsCommit.setTextColor(Color.parseColor("#999999"));
                    tvIsCommit.setText(str);
                }
            } else {
                tvIsCommit.setTextColor(mContext.getResources().getColor(R.color.item_status_red));
                tvIsCommit.setText("暂存");
            }
        }
    }

}
