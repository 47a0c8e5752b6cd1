/*
 * Binds one list row per ReportUnqualifiedAttendanceVo in an attendance report. Each row shows the
 * date and, for six kinds of attendance problem, a head count taken from a comma-separated list of
 * names. When a list is present, the full name string is stored as the view's tag and clicks go to
 * the listener supplied by the caller, so it can read the names from the tag.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ReportUnqualifiedAttendanceVo;

import java.util.ArrayList;
import java.util.List;

public class UnqualifiedAttendanceReportAdapter extends BaseAdapter {
    private List<ReportUnqualifiedAttendanceVo> unqualifiedAttendanceVoList = new ArrayList<ReportUnqualifiedAttendanceVo>();
    private Context mContext;
    private View.OnClickListener listener;

    public UnqualifiedAttendanceReportAdapter(List<ReportUnqualifiedAttendanceVo> unqualifiedAttendanceVoList, Context mContext, View.OnClickListener listener) {
        // The list is stored as given, not copied. getCount and getView read it directly, so
        // changes the caller makes show after notifyDataSetChanged.
        this.unqualifiedAttendanceVoList = unqualifiedAttendanceVoList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return unqualifiedAttendanceVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return unqualifiedAttendanceVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row without a parent, and convertView is ignored, so every
        // field below is set up again for each row.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.act_unqualified_attendance_report_item, null);
        TextView dataTime = view.findViewById(R.id.dataTime);
        TextView belateemployeeNames = view.findViewById(R.id.belateemployeeNames);
        TextView earlyemployeeNames = view.findViewById(R.id.earlyemployeeNames);
        TextView notsigninemployee = view.findViewById(R.id.notsigninemployee);
        TextView notsignoutemployee = view.findViewById(R.id.notsignoutemployee);
        TextView totalworktimeemployeeNames = view.findViewById(R.id.totalworktimeemployeeNames);
        TextView factworktimeemployeeNames = view.findViewById(R.id.factworktimeemployeeNames);

        ReportUnqualifiedAttendanceVo unqualifiedAttendanceVo = unqualifiedAttendanceVoList.get(position);

        //时间
        dataTime.setText(unqualifiedAttendanceVo.getDateTime());
        // The count is the number of comma-separated parts. For example, "A,B,C" shows "3人" and a
        // single name shows "1人". The raw string becomes the tag for the click listener. A null or
        // empty value shows blank text and has no click handler.
        if (unqualifiedAttendanceVo.getBelateemployeeNames() != null && !"".equals(unqualifiedAttendanceVo.getBelateemployeeNames())) {
            belateemployeeNames.setText(unqualifiedAttendanceVo.getBelateemployeeNames().split(",").length + "人");
            belateemployeeNames.setTag(unqualifiedAttendanceVo.getBelateemployeeNames());
            belateemployeeNames.setOnClickListener(listener);
        } else {
            belateemployeeNames.setText("");
            belateemployeeNames.setOnClickListener(null);
        }

        if (unqualifiedAttendanceVo.getEarlyemployeeNames() != null && !"".equals(unqualifiedAttendanceVo.getEarlyemployeeNames())) {
            earlyemployeeNames.setText(unqualifiedAttendanceVo.getEarlyemployeeNames().split(",").length + "人");
            earlyemployeeNames.setTag(unqualifiedAttendanceVo.getEarlyemployeeNames());
            earlyemployeeNames.setOnClickListener(listener);
        } else {
            earlyemployeeNames.setText("");
            earlyemployeeNames.setOnClickListener(null);
        }

        // From here on, the empty branch only blanks the text and does not clear the listener.
        // Because each row view is newly inflated, no listener is left over from an earlier row.
        if (unqualifiedAttendanceVo.getNotsigninemployeeNames() != null && !"".equals(unqualifiedAttendanceVo.getNotsigninemployeeNames())) {
            notsigninemployee.setText(unqualifiedAttendanceVo.getNotsigninemployeeNames().split(",").length + "人");
            notsigninemployee.setTag(unqualifiedAttendanceVo.getNotsigninemployeeNames());
            notsigninemployee.setOnClickListener(listener);
        } else {
            notsigninemployee.setText("");
        }

        if (unqualifiedAttendanceVo.getNotsignoutemployeeNames() != null && !"".equals(unqualifiedAttendanceVo.getNotsignoutemployeeNames())) {
            notsignoutemployee.setText(unqualifiedAttendanceVo.getNotsignoutemployeeNames().split(",").length + "人");
            notsignoutemployee.setTag(unqualifiedAttendanceVo.getNotsignoutemployeeNames());
            notsignoutemployee.setOnClickListener(listener);
        } else {
            notsignoutemployee.setText("");
        }

        if (unqualifiedAttendanceVo.getTotalworktimeemployeeNames() != null && !"".equals(unqualifiedAttendanceVo.getTotalworktimeemployeeNames())) {
            totalworktimeemployeeNames.setText(unqualifiedAttendanceVo.getTotalworktimeemployeeNames().split(",").length + "人");
            totalworktimeemployeeNames.setTag(unqualifiedAttendanceVo.getTotalworktimeemployeeNames());
            totalworktimeemployeeNames.setOnClickListener(listener);
        } else {
            totalworktimeemployeeNames.setText("");
        }

        if (unqualifiedAttendanceVo.getFactworktimeemployeeNames() != null && !"".equals(unqualifiedAttendanceVo.getFactworktimeemployeeNames())) {
            factworktimeemployeeNames.setText(unqualifiedAttendanceVo.getFactworktimeemployeeNames().split(",").length + "人");
            factworktimeemployeeNames.setTag(unqualifiedAttendanceVo.getFactworktimeemployeeNames());
            factworktimeemployeeNames.setOnClickListener(listener);
        } else {
            factworktimeemployeeNames.setText("");
        }

        return view;
    }

    private String getTiem(String InputTiem) {
        String data = InputTiem;
        if (Integer.parseInt(InputTiem) > 60) {
            int hours = Integer.parseInt(InputTiem) / 60;
            int min = 0;
            if (hours >= 1) {
                min = Integer.parseInt(InputTiem) - hours * 60;
            }
            if (min > 0) {
                data = hours + "小时" + min + "分钟";
            } else {
                data = hours + "小时";
            }
        } else {
            data = InputTiem + "分钟";
        }

        return data;
    }
}
