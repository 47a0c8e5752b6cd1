/*
 * Feeds a ListView with one row per employee work-day attendance record. Each row shows the date,
 * employee name, earliest sign-in, latest sign-out, number of customers visited, customer visit
 * time and total work time. Empty sign-in or sign-out values become 未签到 or 未签退, and empty
 * durations are shown blank. getTiem converts a minute count into an hours-and-minutes label.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidubce.util.StringUtils;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ReportWorkDayAttendanceVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工考勤单
 */
public class AttendanceReportAadapter extends BaseAdapter {


    private Context mContext;
    private List<ReportWorkDayAttendanceVo> reportWorkDayAttendanceVoList = new ArrayList<>();//集合不一定就一条


    /**
     * The caller's list is kept by reference and must be non-null, since getCount reads its size
     * directly.
     */
    public AttendanceReportAadapter(List<ReportWorkDayAttendanceVo> bean, Context context) {
        this.reportWorkDayAttendanceVoList = bean;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return reportWorkDayAttendanceVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportWorkDayAttendanceVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row and ignores convertView, so no text or state carries over
        // from a previously shown row.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.act_attendance_list_ietm, null);
        final TextView employeeName = view.findViewById(R.id.employeeName);//员工名字
        final TextView minsignTime = view.findViewById(R.id.minsignTime);//最小签到时间
        final TextView signoutTime = view.findViewById(R.id.signoutTime);//最大签退时间
        final TextView customerNum = view.findViewById(R.id.customerNum);//拜访客户数量
        final TextView factworkTime = view.findViewById(R.id.factworkTime);//客户拜访时间
        final TextView totalworkTime = view.findViewById(R.id.totalworkTime);//工作总时间
        final TextView dateTime = view.findViewById(R.id.dateTime);//日期

        ReportWorkDayAttendanceVo bean = reportWorkDayAttendanceVoList.get(position);
        dateTime.setText(bean.getDataTime());
        employeeName.setText(bean.getEmployeeName());//员工名字;


        if (StringUtils.isEmpty(bean.getMinsignTime())) {
            minsignTime.setText("未签到");
        } else {
            minsignTime.setText("" + bean.getMinsignTime());
        }
        if (StringUtils.isEmpty(bean.getMaxsignoutTime())) {
            signoutTime.setText("未签退");
        } else {
            signoutTime.setText("" + bean.getMaxsignoutTime());
        }
        if (StringUtils.isEmpty(bean.getFactworkTime())) {
            factworkTime.setText("");
        } else {
            factworkTime.setText(bean.getFactworkTime());
        }

        // Unlike the times and durations, the visited-customer count is shown as given, with no
        // empty check.
        customerNum.setText(bean.getCustomerNum());

        if (StringUtils.isEmpty(bean.getTotalworkTime())) {
            totalworkTime.setText("");
        } else {
            totalworkTime.setText(bean.getTotalworkTime());
        }


        return view;
    }


    /**
     * Converts a minute count the same way as the employee report adapter: 75 gives 1小时15分钟, 180
     * gives 3小时 and 45 gives 45分钟. Any value of 60 or below is shown as minutes, and a non-numeric
     * string makes parseInt throw NumberFormatException.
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
