/*
 * Shows a customer-specific attendance summary inside a fragment. The user picks a customer in
 * ClienteleActivity; the choice comes back as an event that stores customerVo_data and shows the
 * customer's name. The two date fields share one calendar dialog and default to the last seven
 * days. Pressing save requires a customer and both dates, then calls reportTableAttendancePage
 * with the stored user's employee id, the customer's tid and the range. The result refills dtos,
 * the list the SummaryReportAdapter was built over. Nothing loads until save is pressed.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.SummaryReportAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.AttendanceReportBean;
import com.zenmelia.seedling.modle.ReportWorkDayRemarkVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceReportFragment extends BaseFragment implements View.OnClickListener {
    private TextView cName;
    private TextView startDate, endDate;
    private Button btnSave;
    private ListView list;
    /**
     * 0 sends the next calendar pick to the start field, any other value to the end field.
     */
    private int select = 0;

    private CustomDialog customDialog;
    private List<ReportWorkDayRemarkVo> dtos = new ArrayList<>();
    private SummaryReportAdapter adapter;
    private CarlendarViewDialog mCarlendarViewDialog;
    /**
     * Closes the dialog and writes the picked date into whichever field select names.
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
    /**
     * Set only by the customer-list event; while it is null, save is refused with a toast.
     */
    private CustomerVo customerVo_data;
    /**
     * Created in initView from the fragment's context.
     */
    private NetSerivce netSerivce;

    @Override
    public int getLayoutId() {
        return R.layout.attendance_report_fragment_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View rootView) {
        cName = rootView.findViewById(R.id.cName);
        startDate = rootView.findViewById(R.id.startDate);
        endDate = rootView.findViewById(R.id.endDate);
        btnSave = rootView.findViewById(R.id.btnSave);
        list = rootView.findViewById(R.id.list);

        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        cName.setOnClickListener(this);
        btnSave.setOnClickListener(this);


        customDialog = new CustomDialog(getContext());


        mCarlendarViewDialog = new CarlendarViewDialog(getContext(), R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        // Month changes are ignored; only day picks update the fields.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
            }
        });


        adapter = new SummaryReportAdapter(dtos, getContext());
        list.setAdapter(adapter);

        netSerivce = new NetSerivce(getContext());

        // 默认查询最近7天
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The start defaults to seven days before today and the end to today, both in yyyy-MM-dd.
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String beginStr = sdf.format(newDate.getTime());
        endDate.setText(sdf.format(date));
        startDate.setText(beginStr);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDate:
                // select is set after show() returns but before the user can pick, so the callback
                // sees the right value.
                mCarlendarViewDialog.show();
                select = 0;
                break;
            case R.id.endDate:
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.cName:
                Intent intent = new Intent();
                // Opens the customer picker with no extras; the choice comes back through
                // onEventMainThread.
                intent.setClass(getContext(), ClienteleActivity.class);
                startActivity(intent);
                break;
            case R.id.btnSave:
                String startTime = startDate.getText().toString();
                String endTime = endDate.getText().toString();

                // The checks run in order: customer first, then start, then end, each stopping
                // with its own toast.
                if(customerVo_data == null){
                    Toast.makeText(getContext(), "请选择客户", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (startTime == null || "".equals(startTime)) {
                    Toast.makeText(getContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endTime == null || "".equals(endTime)) {
                    Toast.makeText(getContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The employee id comes from the stored "user" preference and must parse as an
                // int.
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
                netSerivce.reportTableAttendancePage(getContext(),
                        Integer.parseInt(userObj.getEmployeeId()),
                        (int) customerVo_data.getTid(),
                        startTime, endTime, 11184845,
                        new BaseTask.ResponseListener<AttendanceReportBean>() {

                    @Override
                    public void onSuccess(AttendanceReportBean bean, int todo) {
                        // dtos is cleared before the size check and the adapter is notified either
                        // way, so an empty result empties the list and shows a no-data toast.
                        dtos.clear();
                        if (bean.getContent().size() > 0) {
                            dtos.addAll(bean.getContent());
                        } else {
                            Toast.makeText(getActivity(), "没有查到数据", Toast.LENGTH_SHORT).show();
                        }
                        customDialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void loginFail(int code) {
                        // Each non-success path dismisses the progress dialog opened in onStart.
                        customDialog.dismiss();
                        showDialogForError(getContext(), code);
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        customDialog.dismiss();
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart(int todo) {
                        customDialog.show();
                    }
                });
                break;
        }
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only the customer-list action is handled: its object is cast to CustomerVo, replaces any
        // earlier choice, and its name becomes the label.
        if (message.getAction().equals("客户列表")) {
            customerVo_data = (CustomerVo) message.getObj();
            cName.setText(customerVo_data.getName());
        }
    }
}
