/*
 * Binds a list of ChangeCustomerReportVo records into RecyclerView rows. Each row shows a name,
 * the record's value as a one-decimal percentage, and a coloured dot chosen from the row's
 * position. The whole list can be swapped through setListVos, which redraws every row. Each row
 * reads its record from the adapter's current list when it is bound.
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

public class MEQSChangeEmployeeAdapter extends RecyclerView.Adapter<MEQSChangeEmployeeAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, but the constructor and setListVos replace it with the caller's
     * list reference without copying it.
     */
    private List<ChangeCustomerReportVo> listVos = new ArrayList<ChangeCustomerReportVo>();
    private Context mContext;
    private View.OnClickListener listener;

    public MEQSChangeEmployeeAdapter(Context context, View.OnClickListener listener, List<ChangeCustomerReportVo> listVos) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }


    /**
     * Keeps the caller's list itself, so later changes to it show up only after another notify
     * call; notifyDataSetChanged rebinds every visible row.
     */
    public void setListVos(List<ChangeCustomerReportVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.meqs_change_mmployee_item, parent, false);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.updateItem(position);

    }

    @Override
    public int getItemCount() {
        // Follows whichever list was assigned last, by the constructor or by setListVos.
        return listVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEmployee;
        private TextView tvRate;
        private View point;

        private ViewHolder(View itemView) {
            super(itemView);
            tvEmployee = itemView.findViewById(R.id.tv_employee);
            tvRate = itemView.findViewById(R.id.tv_rate);
            point = itemView.findViewById(R.id.point);
        }


        private void updateItem(int position) {
            ChangeCustomerReportVo vo = listVos.get(position);
            tvEmployee.setText(vo.getName());
            // The value is formatted with one decimal and a percent sign appended, so 12.34
            // becomes "12.3%" and 7 becomes "7.0%".
            tvRate.setText(String.format("%.1f", Double.valueOf(vo.getValue())) + "%");
            // The tests run in this order, so a 1-based row divisible by 4 is violet before the 3
            // and 2 tests apply. Rows 4, 8 and 12 are violet, 3 and 9 are green, 2 and 10 are
            // yellow, and 1, 5 and 7 are blue.
            if ((position+1) % 4 == 0){
                point.setBackgroundResource(R.drawable.color_shape_violet);
            }else if ((position+1) % 3 == 0){
                point.setBackgroundResource(R.drawable.color_shape_green);
            }else if ((position+1) % 2 == 0){
                point.setBackgroundResource(R.drawable.color_shape_yellow);
            }else{
                point.setBackgroundResource(R.drawable.color_shape_blue);
            }

        }
    }

}
