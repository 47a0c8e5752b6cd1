/*
 * Shows weekly work summaries, one row per SummaryVo, with the end time as the date, the customer
 * count, the total work duration and the start-to-end time range. Each row's parent layout carries
 * its SummaryVo as a tag and forwards clicks to the listener given by the caller, which can read
 * that tag to find the summary that was clicked.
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
import com.zenmelia.seedling.modle.SummaryVo;

import java.util.ArrayList;
import java.util.List;

public class WeekSummaryListAdapter extends RecyclerView.Adapter<WeekSummaryListAdapter.ViewHolder> {
    private Context mContext;
    private android.view.LayoutInflater mInflater;
    private View.OnClickListener listener;
    private List<SummaryVo> summaryVoList = new ArrayList<>();

    public WeekSummaryListAdapter(Context mContext, View.OnClickListener listener, List<SummaryVo> summaryVoList) {
        this.mContext = mContext;
        this.listener = listener;
        this.summaryVoList = summaryVoList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list by reference and rebinds every row; passing null would make getItemCount
     * throw.
     */
    public void setSummaryVoList(List<SummaryVo> summaryVoList) {
        this.summaryVoList = summaryVoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.week_summary_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return summaryVoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llParent;
        private TextView tvDate;
        private TextView tvTitle;
        private TextView tvCustomerCount;
        private TextView tvTimeCount;
        private TextView tvTime;

        private ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCustomerCount = itemView.findViewById(R.id.tv_customer_count);
            tvTimeCount = itemView.findViewById(R.id.tv_time_count);
            tvTime = itemView.findViewById(R.id.tv_time);
            llParent = itemView.findViewById(R.id.ll_parent);

        }

        private void updateItem(int position) {
            SummaryVo summaryVo = summaryVoList.get(position);
            // The date column shows the end time, the same value that closes the range set below.
            tvDate.setText(summaryVo.getEndTime());
            // For a count of 5 this reads "服务客户5个"; the duration on the next line is appended
            // exactly as returned, with no unit added here.
            tvCustomerCount.setText("服务客户" + summaryVo.getCustomerNum() + "个");
            tvTimeCount.setText("服务总时长" + summaryVo.getWorkDuration());
            // For example, a start of 09:00 and an end of 17:00 give "09:00 - 17:00".
            tvTime.setText(summaryVo.getStartTime() + " - " + summaryVo.getEndTime());
            // The tag is set on every bind, so a click reports the item currently bound even after
            // the holder has been recycled.
            llParent.setTag(summaryVo);
            llParent.setOnClickListener(listener);
        }
    }
}
