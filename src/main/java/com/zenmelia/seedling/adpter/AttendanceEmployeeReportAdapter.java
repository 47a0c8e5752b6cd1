/*
 * Feeds a ListView in which each entry is a group of attendance records. The row shows the group's
 * total and actual work time, taken from the group's first record, then one nested child view per
 * record with employee, customer, sign-in and sign-out times, work duration and date. Missing
 * sign-in or sign-out times are shown as 未签到 or 未签退, and a missing duration is left blank. getTiem
 * turns a minute count into an hours-and-minutes label.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidubce.util.StringUtils;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ReportEmployeeDuringAttendanceVo;

import java.util.ArrayList;
import java.util.List;

public class AttendanceEmployeeReportAdapter extends BaseAdapter {


    private Context mContext;
    private List<List<ReportEmployeeDuringAttendanceVo>> bena = new ArrayList<>();//集合不一定就一条


    /**
     * The outer list is kept by reference and has no setter. New data needs either a new adapter
     * or edits to this same list followed by notifyDataSetChanged.
     */
    public AttendanceEmployeeReportAdapter(List<List<ReportEmployeeDuringAttendanceVo>> bean, Context context) {
        this.bena = bean;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return bena.size();
    }

    @Override
    public Object getItem(int position) {
        return bena.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated per call and convertView is ignored. With a null parent, the root
        // view's layout_ attributes from the XML are not applied.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.attendance_employee_report_item, null);
        final TextView totalworkTime = view.findViewById(R.id.totalworkTime);
        final TextView factworkTime = view.findViewById(R.id.factworkTime);
        final LinearLayout child = view.findViewById(R.id.child);


        // Each inner list must hold at least one record, or get(0) throws. The totals are read
        // only from that first record.
        totalworkTime.setText(bena.get(position).get(0).getTotalworkTime());
        factworkTime.setText(bena.get(position).get(0).getFactworkTime());

        // Clears any children the layout itself declares, so the container ends up holding exactly
        // one child view per record in the group.
        child.removeAllViews();
        for (ReportEmployeeDuringAttendanceVo bean : bena.get(position)){
            View v = getChild(bean);
            child.addView(v);
        }

        return view;
    }

    private View getChild(ReportEmployeeDuringAttendanceVo bean) {
        final View v =LayoutInflater.from(mContext).inflate(R.layout.attendance_employee_reports_item,null);

        TextView employeeName = v.findViewById(R.id.employeeName);//员工的名字
        TextView customerName = v.findViewById(R.id.customerName);//客户名字
        TextView signTime =v.findViewById(R.id.signTime);//签到时间
        TextView signoutTime = v.findViewById(R.id.signoutTime);//签退时间
        TextView workTime = v.findViewById(R.id.workTime);//工作时长
        TextView dataTime = v.findViewById(R.id.dataTime);//日期


        employeeName.setText(bean.getEmployeeName());
        customerName.setText(bean.getCustomerName());
        if(StringUtils.isEmpty(bean.getSignTime())){
            signTime.setText("未签到");
        }else{
            signTime.setText(""+bean.getSignTime());
        }
        if(StringUtils.isEmpty(bean.getSignoutTime())){
            signoutTime.setText("未签退");
        }else {
            signoutTime.setText("" + bean.getSignoutTime());
        }
        if (StringUtils.isEmpty(bean.getWorkTime())){
            workTime.setText("");
        }else {
                workTime.setText(bean.getWorkTime());
        }
        dataTime.setText(bean.getDataTime());

        return v;
    }


    /**
     * Parses whole minutes and splits values above 60 into hours and leftover minutes. For
     * example, 150 gives 2小时30分钟 and 120 gives 2小时, while 60 and below stay in minutes, such as
     * 60分钟. Non-numeric input makes parseInt throw NumberFormatException.
     */
    private String getTiem(String tiem) {
        int ta = Integer.parseInt(tiem);//获取传过来的时间
        String times = "";
        if (ta > 60) {
            int m = ta / (60);//判断几小时小于1就是本身
            int n = 0;//判断去掉小时还剩多少分钟
            if (m >= 1) {//判断是不是至少1小时
                n = ta - (m * 60);//求剩余分钟数
            }
            if (n > 0) {
                times = m + "小时" + n + "分钟";
            } else {
                times = m + "小时";
            }
        } else {
            times = tiem + "分钟";
        }

        return times;//总得时间
    }


}
