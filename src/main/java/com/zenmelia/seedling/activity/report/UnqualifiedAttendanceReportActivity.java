/*
 * Shows an unqualified-attendance report for the logged-in employee over a date range, and loads
 * the last seven days as soon as the view is built. initView sets up the date fields, the shared
 * calendar dialog, the adapter over dtos and a tap-to-dismiss overlay, then calls getData with the
 * default range. The save button re-validates the chosen range and calls getData again, and each
 * response replaces the contents of dtos. onClick also handles six employee-name view ids: a click
 * on one copies its tag into the overlay text and shows the overlay, and tapping the overlay hides
 * it again.
 */
package com.zenmelia.seedling.activity.report;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.UnqualifiedAttendanceReportAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.ReportUnqualifiedAttendanceVo;
import com.zenmelia.seedling.modle.XaCmsAPPReportRoleResource;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UnqualifiedAttendanceReportActivity extends BaseActivity implements View.OnClickListener {
    private TextView startDate;
    private TextView endDate;
    private ListView list;
    private Button btnSave;
    /**
     * 0 routes the next calendar pick to startDate, and anything else routes it to endDate.
     */
    private int select = 0;
    private CarlendarViewDialog mCarlendarViewDialog;
    private CustomDialog customDialog;

    private XaCmsAPPReportRoleResource reportRoleResource;
    private UnqualifiedAttendanceReportAdapter reportAadapter;
    /**
     * Backing list of the adapter; getData clears and refills it in place.
     */
    private List<ReportUnqualifiedAttendanceVo> dtos = new ArrayList<>();
    private NetSerivce mNetService;
    /**
     * Overlay panel that shows the text of a tapped employee-name view, with showText holding that
     * text.
     */
    private RelativeLayout show;
    private TextView showText;
    private String resourceName;

    @Override
    public int getLayoutId() {
        return R.layout.act_unqualified_attendance_report;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        resourceName = getIntent().getStringExtra("report_name");
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, resourceName, this);
        // The service is created only once, even if initView runs again.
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
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {

            }
        });

        reportAadapter = new UnqualifiedAttendanceReportAdapter(dtos, this, this);
        list.setDividerHeight(0);
        list.setAdapter(reportAadapter);
        // Default range: the end is today and the start seven calendar days earlier, both as
        // yyyy-MM-dd, and the same two strings are used for the first request below.
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = dateFormat.format(d.getTime());
        endDate.setText(dateFormat.format(date));
        startDate.setText(day);

        show = findViewById(R.id.show);
        showText = findViewById(R.id.showText);
        show.setOnClickListener(this);

        // Loads the default range immediately, without waiting for the save button.
        getData(day, dateFormat.format(date));
    }

    /**
     * Sends one request for the logged-in employee with the given yyyy-MM-dd bounds, and parseInt
     * throws NumberFormatException if the stored employee id is not numeric. The listener is raw,
     * so the result arrives as Object and is cast to a list of attendance rows in onSuccess.
     */
    private void getData(String timeBegin, String timeEnd) {
        mNetService.ReportUnqualifiedAttendance(this, 0,
                Integer.parseInt(baserUserObj.getEmployeeId()),
                timeBegin, timeEnd, 0, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        // Old rows are cleared before the size check, so an empty result empties
                        // the list and shows the no-data toast; the progress dialog is dismissed
                        // before the adapter is notified.
                        dtos.clear();
                        ListObj<ReportUnqualifiedAttendanceVo> bean = (ListObj<ReportUnqualifiedAttendanceVo>) o;
                        if (bean.getContent().size() > 0) {
                            dtos.addAll(bean.getContent());
                        } else {
                            Toast.makeText(UnqualifiedAttendanceReportActivity.this, "没有查到数据", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        customDialog.dismiss();
                        reportAadapter.notifyDataSetChanged();
                    }

                    @Override
                    public void loginFail(int code) {
                        customDialog.dismiss();
                        // Login failures open the base class's error dialog with the code, while
                        // other failures show the message as a toast.
                        showDialogForError(code);
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        customDialog.dismiss();
                        Toast.makeText(UnqualifiedAttendanceReportActivity.this, message, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onStart(int todo) {
                        customDialog.show();
                    }
                });
    }

    /**
     * Declared after initView but assigned as a field initializer, so it is already set at
     * construction, before initView hands it to the dialog.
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
        // leftBack receives every click before any of the checks below.
        leftBack(v);
        // These six ids are not bound in this class. A click on any of them that reaches this
        // listener shows that view's tag, converted to a string, in the overlay, so a null tag
        // shows as the text "null".
        if (v.getId() == R.id.belateemployeeNames || v.getId() == R.id.earlyemployeeNames
                || v.getId() == R.id.notsigninemployee || v.getId() == R.id.notsignoutemployee
                || v.getId() == R.id.totalworktimeemployeeNames || v.getId() == R.id.factworktimeemployeeNames) {
            showText.setText(v.getTag() + "");
            show.setVisibility(View.VISIBLE);
        }
        switch (v.getId()) {
            case R.id.startDate:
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
                } else if (endTime == null || "".equals(endTime)) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The texts are parsed with the pattern they were written in; a start strictly
                    // later than the end stops here, while equal days pass. A ParseException is
                    // only printed, after which the unparsed texts are still sent.
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        Date date2 = sdf.parse(endDate.getText().toString());
                        Date date1 = sdf.parse(startDate.getText().toString());

                        if (date1.getTime() > date2.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
                getData(startTime, endTime);
                break;
            // Tapping the overlay hides it again.
            case R.id.show:
                show.setVisibility(View.GONE);
                break;
        }

    }
}
