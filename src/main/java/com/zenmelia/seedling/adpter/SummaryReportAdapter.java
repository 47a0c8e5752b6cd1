/*
 * Binds a list of ReportWorkDayRemarkVo records to rows built from attendance_report_item, one row
 * per record, with eight text fields in each row. getView reads the record at the row's position
 * and fills the fields. Missing sign-in and sign-out times show fixed labels, and a missing work
 * time or type name shows as empty text. The constructor keeps the caller's list as given, so
 * getCount and getItem read that list directly.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ReportWorkDayRemarkVo;

import java.util.ArrayList;
import java.util.List;

public class SummaryReportAdapter extends BaseAdapter {
    /**
     * The constructor always replaces this initial empty list with its argument, so the adapter
     * reads the caller's list itself.
     */
    private List<ReportWorkDayRemarkVo> dtos = new ArrayList<ReportWorkDayRemarkVo>();
    private Context mContext;

    public SummaryReportAdapter(List<ReportWorkDayRemarkVo> dtos, Context context) {
        this.dtos = dtos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dtos.size();
    }

    @Override
    public ReportWorkDayRemarkVo getItem(int position) {
        return dtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row starts
        // from the layout's default state.
        convertView= LayoutInflater.from(mContext).inflate(R.layout.attendance_report_item,null);
        TextView employeeName=convertView.findViewById(R.id.employeeName);
        TextView customerName=convertView.findViewById(R.id.customerName);
        TextView signTime=convertView.findViewById(R.id.signTime);
        TextView signoutTime=convertView.findViewById(R.id.signoutTime);
        TextView factworkTime=convertView.findViewById(R.id.factworkTime);
        TextView conserveTypeName=convertView.findViewById(R.id.conserveTypeName);
        TextView tvDateTime=convertView.findViewById(R.id.tv_Date_time);
        TextView isPlan=convertView.findViewById(R.id.isPlan);
        ReportWorkDayRemarkVo dto=dtos.get(position);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        employeeName.setText(""+dto.getEmployeeName());
        customerName.setText(""+dto.getCustomerName());
        tvDateTime.setText(dto.getDataTime());
        // A null sign-in time shows the not-signed-in label, and any other value is shown through
        // string concatenation. Sign-out time is handled the same way below.
        if(dto.getSignTime()==null){
            signTime.setText("未签到");
        }else{
            signTime.setText(""+dto.getSignTime());
        }
        if(dto.getSignoutTime()==null){
            signoutTime.setText("未签退");
        }else{
            signoutTime.setText(""+dto.getSignoutTime());
        }
        // Unlike the sign times, a missing work time or type name shows as empty text rather than
        // a label.
        if(dto.getFactworkTime()==null){
            factworkTime.setText("");
        }else{
            factworkTime.setText(dto.getFactworkTime());
        }
        if(dto.getConserveTypeName()==null){
            conserveTypeName.setText("");
        }else{
            conserveTypeName.setText(""+dto.getConserveTypeName());
        }
        // Only zero shows the "no" label, and every other value, for example 2, shows "yes".
        if(dto.getIsPlan()==0){
            isPlan.setText("否");
        }else{
            isPlan.setText("是");
        }
        return convertView;
    }
    // 分钟数转为“x小时y分钟”文本
    private String getTiem(String minute){
        int time=Integer.parseInt(minute);
        String result="";
        if(time>60){
            int h = time / 60;
            int m = time-h*60;
            if(m>0){
                result=h+"小时"+m+"分钟";
            }else{
                result=h+"小时";
            }
        }else{
            result=minute+"分钟";
        }
        return result;
    }
}
