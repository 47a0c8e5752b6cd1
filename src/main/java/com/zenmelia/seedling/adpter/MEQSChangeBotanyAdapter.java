/*
 * Lists per-employee percentages from ChangeCustomerReportVo records. Each row shows a name, the
 * value to one decimal place with a percent sign, and a colored dot chosen from the row's
 * position. setListVos replaces the list and redraws all rows.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ChangeCustomerReportVo;

import java.util.ArrayList;
import java.util.List;

public class MEQSChangeBotanyAdapter extends RecyclerView.Adapter<MEQSChangeBotanyAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount and each bind read it directly.
     */
    private List<ChangeCustomerReportVo> listVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public MEQSChangeBotanyAdapter(Context context, View.OnClickListener listener, List<ChangeCustomerReportVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    public void setListVos(List<ChangeCustomerReportVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.meqs_change_mmployee_item, parent, false);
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
        private TextView tvEmployee;
        private TextView tvRate;
        private View point;

        private ViewHolder(View itemView) {
            super(itemView);
            this.tvEmployee = itemView.findViewById(R.id.tv_employee);
            this.tvRate = itemView.findViewById(R.id.tv_rate);
            this.point = itemView.findViewById(R.id.point);
        }

        private void updateItem(int position) {
            ChangeCustomerReportVo vo = listVos.get(position);
            tvEmployee.setText(vo.getName());
            // %.1f rounds to one decimal, so 12.345 becomes 12.3%. String.format uses the default
            // locale, so some locales show a comma as the decimal separator. getValue() must
            // return a floating-point number, because %.1f throws on an integer argument.
            tvRate.setText(String.format("%.1f", vo.getValue()) + "%");
            // The dot color depends on position + 1, tested for divisibility by 4, then by 3, then
            // by 2, with blue otherwise. Positions 0 to 5 give blue, yellow, green, violet, blue,
            // green. Row 6 is green, not yellow, because the test for 3 comes first. Row 12 is
            // violet, so the colors do not repeat in a fixed cycle.
            if ((position + 1) % 4 == 0) {
                point.setBackgroundResource(R.drawable.color_shape_violet);
            } else if ((position + 1) % 3 == 0) {
                point.setBackgroundResource(R.drawable.color_shape_green);
            } else if ((position + 1) % 2 == 0) {
                point.setBackgroundResource(R.drawable.color_shape_yellow);
            } else {

                point.setBackgroundResource(R.drawable.color_shape_blue);
            }
        }
    }
}
