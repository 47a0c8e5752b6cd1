/*
 * Lists inspection report records, each row showing the person in charge, the customer, the visit
 * time and the maintenance employee. Each row's record is attached as a tag to its views. One
 * click listener from the caller is set on every row's container, and it reads the record from the
 * clicked view's tag.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.UserObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:巡检报告列表
 **/
public class PollingListAdapter extends RecyclerView.Adapter<PollingListAdapter.ViewHolder> {

    /**
     * Caller's list, used directly; its size is the item count.
     */
    public List<AttendanceVo> datas = null;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private Map<String, Integer> map;
    private UserObj userObj;


    /**
     * The click listener is shared by all rows and gets the clicked row's AttendanceVo through the
     * view tag.
     */
    public PollingListAdapter(Context context, List<AttendanceVo> datas,  View.OnClickListener onClickListener) {
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.mContext = context;
        map = new HashMap<>();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.polling_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        AttendanceVo attendanceVo = datas.get(position);
        // Binding is delegated to the holder, which receives the shared listener and this
        // position's record.
        viewHolder.updata(onClickListener, attendanceVo);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Static, so it reads nothing from the adapter; everything it needs is passed to updata.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView cusName;
        public TextView tvdate;
        public RelativeLayout parent;
        public TextView conserveEmpName;

        public ViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.userName);
            cusName = view.findViewById(R.id.cusName);
            tvdate = view.findViewById(R.id.date);
            parent = view.findViewById(R.id.parent);
            conserveEmpName = view.findViewById(R.id.conserveEmpName);
        }

        public void updata(View.OnClickListener onClickListener, AttendanceVo visitdetail) {
            // The text views get the record as their tag only when a listener is given.
            if (onClickListener != null) {
                userName.setTag(visitdetail);
                cusName.setTag(visitdetail);
                tvdate.setTag(visitdetail);
                parent.setOnClickListener(onClickListener);
            }
            userName.setText("负责人：" + visitdetail.getEmployeeName());
            cusName.setText("客户：" + visitdetail.getCustomerName());
            tvdate.setText("时间：" + visitdetail.getVisitTime());
            // A null or empty maintenance name shows a dash instead.
            if (visitdetail.getConserveEmpName() != null && !"".equals(visitdetail.getConserveEmpName())) {
                conserveEmpName.setText("养护员：" + visitdetail.getConserveEmpName());
            } else {
                conserveEmpName.setText("养护员：" + "-");
            }
            // The container is tagged and given the listener on every bind, whether or not a
            // listener was supplied, so a click reads the record last bound to this recycled
            // holder.
            parent.setTag(visitdetail);
            parent.setOnClickListener(onClickListener);
        }
    }
}
