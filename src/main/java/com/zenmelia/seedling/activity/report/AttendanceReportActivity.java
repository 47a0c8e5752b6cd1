/*
 * Shows the signed-in user's work-day attendance for a date range. initView builds the views, sets
 * the range to the last seven days and loads it straight away; the save button checks the range
 * again and reloads. getData sends the user's numeric employee id with the two date strings. On
 * success it refills dtos, the list the adapter was built over, from the content of the returned
 * ListObj. Both date fields share one calendar dialog, and select decides which field a pick
 * fills.
 */
package com.zenmelia.seedling.activity.report;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.AttendanceReportAadapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.ReportWorkDayAttendanceVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceReportActivity extends BaseActivity implements View.OnClickListener {

    private CustomDialog customDialog;

    private String resourceName;
    private TextView startDate, endDate;
    private Button btnSave;
    private ListView list;
    private List<ReportWorkDayAttendanceVo> dtos = new ArrayList<>();
    private AttendanceReportAadapter reportAadapter;
    private NetSerivce mNetService;
    private CarlendarViewDialog mCarlendarViewDialog;
    /**
     * 0 routes the next calendar pick to the start field, any other value to the end field.
     */
    private int select = 0;

    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            if (select == 0) {
                startDate.setText(time);
            } else {
                endDate.setText(time);
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Each click passes through leftBack before the view id is matched.
        leftBack(v);
        switch (v.getId()) {
            case R.id.startDate:
                // The dialog result arrives later through mOnDataSelect, so select is already set
                // when the callback reads it.
                mCarlendarViewDialog.show();
                select = 0;
                break;
            case R.id.endDate:
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.btnSave:
                String startTime = startDate.getText().toString();
                String endTime = endDate.getText().toString();
                if (startTime == null || "".equals(startTime)) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endTime == null || "".equals(endTime)) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Parsed with the same pattern the defaults are written in; equal dates pass, and
                // a parse failure only prints the trace before the request is sent.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date2 = sdf.parse(endDate.getText().toString());
                    Date date1 = sdf.parse(startDate.getText().toString());
                    if (date1.getTime() > date2.getTime()) {
                        showToast("开始时间不能大于结束时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Unlike the first load in initView, these dates are read from the fields at click
                // time.
                getData(startTime, endTime);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_attendance_report;
    }


    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        resourceName = getIntent().getStringExtra("report_name");
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, resourceName, this);

        // Reuses an existing service if initView runs again.
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }

        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        btnSave = findViewById(R.id.btnSave);
        list = findViewById(R.id.list);

        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        btnSave.setOnClickListener(this);


        customDialog = new CustomDialog(this);


        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        // Month navigation is ignored here; only day picks change the fields.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
            }
        });
        reportAadapter = new AttendanceReportAadapter(dtos, this);
        list.setDividerHeight(0);
        list.setAdapter(reportAadapter);

        // 默认查询最近7天
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The range defaults to seven days before today through today, and getData receives
        // exactly these strings, so the first load matches what the fields show.
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String beginStr = sdf.format(newDate.getTime());
        endDate.setText(sdf.format(date));
        startDate.setText(beginStr);
        getData(beginStr, sdf.format(date));
    }

    private void getData(String timeBegin, String timeEnd) {
        // The stored employee id must parse as an int, or Integer.parseInt throws before the
        // request is made.
        mNetService.ReportWorkDayAttendance(this, 0, Integer.parseInt(baserUserObj.getEmployeeId()), timeBegin, timeEnd, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                dtos.clear();
                ListObj<ReportWorkDayAttendanceVo> bean = (ListObj<ReportWorkDayAttendanceVo>) o;
                if (bean.getContent().size() > 0) {
                    dtos.addAll(bean.getContent());
                } else {
                    Toast.makeText(AttendanceReportActivity.this, "没有查到数据", Toast.LENGTH_SHORT).show();
                }
                customDialog.dismiss();
                reportAadapter.notifyDataSetChanged();
            }

            @Override
            public void loginFail(int code) {
                // Each failure path dismisses the progress dialog from onStart before reporting.
                customDialog.dismiss();
                showDialogForError(code);
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                Toast.makeText(AttendanceReportActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }


}
