package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AttendanceReportDto;

import java.util.List;

/**
 * One attendance row per AttendanceReportDto of the customer-period report; the list passed in is
 * kept by reference.
 */
public class AttendanceReportAdapter extends BaseAdapter {
    private List<AttendanceReportDto> dtos;
    private Context mContext;

    public AttendanceReportAdapter(List<AttendanceReportDto> dtos, Context context) {
        this.dtos = dtos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dtos.size();
    }

    @Override
    public Object getItem(int position) {
        return dtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.attendance_report_item, null);
        TextView employeeName = (TextView) convertView.findViewById(R.id.employeeName);
        TextView customerName = (TextView) convertView.findViewById(R.id.customerName);
        TextView signTime = (TextView) convertView.findViewById(R.id.signTime);
        TextView signoutTime = (TextView) convertView.findViewById(R.id.signoutTime);
        TextView factworkTime = (TextView) convertView.findViewById(R.id.factworkTime);
        TextView conserveTypeName = (TextView) convertView.findViewById(R.id.conserveTypeName);
        TextView tvDateTime = (TextView) convertView.findViewById(R.id.tv_Date_time);
        TextView isPlan = (TextView) convertView.findViewById(R.id.isPlan);
        AttendanceReportDto dto = dtos.get(position);
        employeeName.setText("" + dto.getEmployeeName());
        customerName.setText("" + dto.getCustomerName());
        tvDateTime.setText(dto.getDataTime());
        signTime.setText(dto.getSignTime() == null ? "未签到" : dto.getSignTime());
        signoutTime.setText(dto.getSignoutTime() == null ? "未签退" : dto.getSignoutTime());
        factworkTime.setText(dto.getFactworkTime() == null ? "" : dto.getFactworkTime());
        conserveTypeName.setText(dto.getConserveTypeName() == null ? "" : dto.getConserveTypeName());
        isPlan.setText(dto.getIsPlan() == 0 ? "否" : "是");
        return convertView;
    }
}
