/*
 * Shows a per-employee attendance report for a date range the user picks. initView connects both
 * date fields to one shared calendar dialog, fills the range with the last seven days and sets the
 * employee id to the signed-in user. An employee-list event from the personnel picker can replace
 * that id with a comma-joined set of ids. The save button checks the range and the employee text,
 * getData sends the query, and MyListResponseListener refills dtos, the list the adapter was built
 * over. No query is sent until save is pressed.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.adpter.AttendanceEmployeeReportAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.ReportEmployeeDuringAttendanceVo;
import com.zenmelia.seedling.modle.XaCmsAPPReportRoleResource;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.IdentityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceEmployeeReportActivity extends BaseActivity implements View.OnClickListener {

    private CustomDialog customDialog;
    private TextView tv_emplpyee;
    private LinearLayout ll_emplpyee;
    private String resourceName;
    private TextView startDate, endDate;
    private Button btnSave;
    private ListView list;
    /**
     * Backing list handed to the adapter in initView; responses clear and refill this same
     * instance in place rather than replacing it.
     */
    private List<List<ReportEmployeeDuringAttendanceVo>> dtos = new ArrayList<>();
    private AttendanceEmployeeReportAdapter adapter;
    private NetSerivce mNetService;
    private XaCmsAPPReportRoleResource reportRoleResource;
    private CarlendarViewDialog mCarlendarViewDialog;
    /**
     * Which field the next calendar pick goes to: 0 for the start date, any other value for the
     * end date; onClick sets it when a date field is tapped.
     */
    private int select = 0;
    /**
     * Employee id or ids sent with the query: the signed-in user's id from initView, or a
     * comma-joined list of tids after a picker event, for example "3,8".
     */
    private String employeeId;
    private Map<String, List<ReportEmployeeDuringAttendanceVo>> mDataMaps = new HashMap<>();
    private List<Bean> beans = new ArrayList<>();
    /**
     * One callback serves both date fields: it closes the dialog and writes the picked text to the
     * field that select names, so a single dialog handles start and end.
     */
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
        // Every click goes to leftBack before the switch, including clicks on the date, employee
        // and save views.
        leftBack(v);
        switch (v.getId()) {
            case R.id.startDate:
                // show() returns before the user picks, so select, set on the next line, is
                // already in place when the callback reads it.
                mCarlendarViewDialog.show();
                select = 0;
                break;
            case R.id.endDate:
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.tv_emplpyee:
                Intent intent = new Intent();
                intent.setClass(this, CompanyPersonnelActivity.class);
                // Hands the current selection map to the picker; the map is empty until the first
                // employee-list event arrives.
                intent.putExtra("itemdata", employeeObjs_data);
                startActivity(intent);
                break;
            case R.id.btnSave:
                String startTime = startDate.getText().toString();
                String endTime = endDate.getText().toString();
                // Empty text stops the query with a toast; the fields hold the default range from
                // initView unless the user changes them.
                if (startTime == null || "".equals(startTime)) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endTime == null || "".equals(endTime)) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dates are compared as yyyy-MM-dd midnight values, so equal start and end pass
                // and only a start later than the end stops here; if either text fails to parse,
                // the trace is printed and the checks carry on.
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
                // The query needs non-empty employee text, and in this class that label is filled
                // only by a picker event.
                if (tv_emplpyee.getText().toString() == null || "".equals(tv_emplpyee.getText().toString())) {
                    showToast("请选择员工");
                    return;
                }
                getData();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_attendance_employee_report;
    }


    @Override
    public void initData() {
    }


    /**
     * Reads the dates again from the fields rather than using onClick's locals, so it sends
     * whatever the fields show; the result comes back through a new MyListResponseListener.
     */
    private void getData() {
        String startTime = startDate.getText().toString();
        String endTime = endDate.getText().toString();
        mNetService.ReportEmployeeDuringAttendance(this, 0, employeeId, startTime, endTime, 11184845, new MyListResponseListener());
    }

    @Override
    public void initView() {
        resourceName = getIntent().getStringExtra("report_name");
        // The title comes from the report_name extra supplied by the launching intent.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, resourceName, this);

        // Creates the network service only once, so a repeated initView keeps the existing one.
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
        // Month changes from the calendar are ignored; only day picks through mOnDataSelect change
        // the fields.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
            }
        });

        // The adapter is built over dtos, so later clear and addAll calls on that list, followed
        // by notifyDataSetChanged, update the rows.
        adapter = new AttendanceEmployeeReportAdapter(dtos, this);

        list.setDividerHeight(0);
        list.setAdapter(adapter);


        // 默认查询最近7天
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The default range ends today and starts seven days earlier; both are formatted with the
        // same yyyy-MM-dd pattern the save check parses with.
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String beginStr = sdf.format(newDate.getTime());
        endDate.setText(sdf.format(date));
        startDate.setText(beginStr);

        // The default target is the signed-in user until the picker sends a list.
        employeeId = baserUserObj.getEmployeeId();
        tv_emplpyee = findViewById(R.id.tv_emplpyee);
        ll_emplpyee = findViewById(R.id.ll_emplpyee);
        tv_emplpyee.setOnClickListener(this);

        // The employee chooser row is visible only when IdentityUtil reports more than one login
        // identity for the user; otherwise the row is hidden.
        if (IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList()).size() > 1) {
            ll_emplpyee.setVisibility(View.VISIBLE);
        } else {
            ll_emplpyee.setVisibility(View.GONE);
        }
    }

    //员工列表
    private HashMap<Integer, EmployeeObj> employeeObjs_data = new HashMap<>();

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        // Only events whose action matches the employee-list key are handled; all others are
        // ignored.
        if (message.getAction().equals("员工列表")) {
            employeeObjs_data = message.getList();
            String str = null;
            String str_name = null;
            // Ids and names are joined in the order the map's values iterate, so the two strings
            // line up; two employees with tids 3 and 8, named A and B, give "3,8" and "A,B".
            List<EmployeeObj> employeeObjs_list = new ArrayList<>(employeeObjs_data.values());
            for (int i = 0; i < employeeObjs_list.size(); i++) {
                EmployeeObj data = employeeObjs_list.get(i);
                if (str != null) {
                    str += "," + data.getTid();
                } else {
                    str = "" + data.getTid();
                }
                if (str_name != null) {
                    str_name += "," + data.getName();
                } else {
                    str_name = "" + data.getName();
                }
            }
            // With an empty map both strings stay null, so employeeId becomes null.
            employeeId = str;

            tv_emplpyee.setText(str_name);
        }
    }


    /**
     * Callback for the employee report query; the progress dialog shown in onStart is dismissed in
     * each of the other three outcomes.
     */
    private class MyListResponseListener implements BaseTask.ResponseListener<List<List<ReportEmployeeDuringAttendanceVo>>> {

        @Override
        public void onSuccess(List<List<ReportEmployeeDuringAttendanceVo>> bean, int todo) {
            // Both lists are cleared before the size check; rows are added and the adapter is
            // notified only when the response holds at least one group, otherwise a no-data toast
            // is shown.
            dtos.clear();
            beans.clear();
            customDialog.dismiss();
            if (bean.size() > 0) {
                dtos.addAll(bean);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(AttendanceEmployeeReportActivity.this, "没有查到数据", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void loginFail(int code) {
            customDialog.dismiss();
            // Passes the error code to the base class's error dialog.
            showDialogForError(code);
        }

        @Override
        public void onFail(int todo, String message) {
            customDialog.dismiss();
            Toast.makeText(AttendanceEmployeeReportActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(int todo) {
            customDialog.show();
        }
    }

    /**
     * Holder for two work-time strings, an id, a time label and a list of report rows; toString
     * reports only the time and the row list.
     */
    public class Bean {
        private String factworkTime;
        private int id;
        private String totalworkTime;
        private String time;
        private List<ReportEmployeeDuringAttendanceVo> reportEmployeeDuringAttendanceVos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFactworkTime() {
            return factworkTime;
        }

        public void setFactworkTime(String factworkTime) {
            this.factworkTime = factworkTime;
        }

        public String getTotalworkTime() {
            return totalworkTime;
        }

        public void setTotalworkTime(String totalworkTime) {
            this.totalworkTime = totalworkTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<ReportEmployeeDuringAttendanceVo> getReportEmployeeDuringAttendanceVos() {
            return reportEmployeeDuringAttendanceVos;
        }

        public void setReportEmployeeDuringAttendanceVos(List<ReportEmployeeDuringAttendanceVo> reportEmployeeDuringAttendanceVos) {
            this.reportEmployeeDuringAttendanceVos = reportEmployeeDuringAttendanceVos;
        }

        @Override
        public String toString() {
            return "Bean{" +
                    "time='" + time + '\'' +
                    ", reportEmployeeDuringAttendanceVos=" + reportEmployeeDuringAttendanceVos +
                    '}';
        }
    }

}
