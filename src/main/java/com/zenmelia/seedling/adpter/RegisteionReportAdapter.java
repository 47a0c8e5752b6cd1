/*
 * Binds a list of RegisteionReportDto, held by reference, to a RecyclerView: each row shows the
 * customer name and the sign-out remark, and a tap calls the listener given to
 * setOnItemClickListener. The click handler reads that field at tap time, so a listener set or
 * replaced after binding still gets the taps.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.RegisteionReportDto;

import java.util.List;

/**
 * Today's signed-in customers with their sign-out remark. A tap on a row reports its position to
 * the OnRecyclerViewItemClickListener.
 */
public class RegisteionReportAdapter extends RecyclerView.Adapter<RegisteionReportAdapter.ViewHolder> {
    private List<RegisteionReportDto> dtos;
    private LayoutInflater mInflater;
    /**
     * Stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public RegisteionReportAdapter(List<RegisteionReportDto> dtos, Context context) {
        this.dtos = dtos;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_registeion_report, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RegisteionReportDto dto = dtos.get(position);
        holder.tvName.setText(dto.getCustomerName());
        // A missing remark shows as empty text.
        holder.tvRemark.setText(dto.getSignoutRemark() == null ? "" : dto.getSignoutRemark());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so rows that moved since binding report
                    // their current index. While a row is being removed it is
                    // RecyclerView.NO_POSITION, -1, which is passed on as is.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return dtos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvRemark;

        private ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRemark = itemView.findViewById(R.id.tv_remark);
        }
    }
}
