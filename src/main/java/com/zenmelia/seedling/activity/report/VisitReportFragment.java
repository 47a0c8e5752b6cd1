/*
 * Shows a visit report list inside a fragment, queried by a date range that the user picks from
 * one shared calendar dialog. The save button checks that a customer and both dates are set, then
 * sends the employee id and the two yyyy-MM-dd dates to NetSerivce.reportTableVisitPage. The
 * returned rows fill the list through VisitReportAdapter. The select field records which date
 * field opened the dialog, so the dialog's single callback knows where to write. initView must run
 * first, creating the dialog, adapter and service, and the customer comes back through an EventBus
 * event after the name field opens ClienteleActivity.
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
import com.zenmelia.seedling.adpter.VisitReportAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.VisitReportDto;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitReportFragment extends BaseFragment implements View.OnClickListener {

    private TextView cName;
    private TextView startDate;
    private TextView endDate;
    private Button btnSave;
    private ListView list;
    private NetSerivce netSerivce;
    private CustomerVo customerVo_data;
    /**
     * Shared with the adapter by reference and refilled in place, so notifyDataSetChanged is
     * enough to refresh the list.
     */
    private List<VisitReportDto> dtos = new ArrayList<>();
    private VisitReportAdapter adapter;
    /**
     * 0 sends the next picked date to startDate and 1 to endDate; it is reset on every open of the
     * dialog.
     */
    private int select = 0;
    private CarlendarViewDialog mCarlendarViewDialog;
    private CustomDialog customDialog;

    @Override
    public int getLayoutId() {
        return R.layout.visit_report_fragment_layout;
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
        list.setDividerHeight(0);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        cName.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        customDialog = new CustomDialog(getContext());
        mCarlendarViewDialog = new CarlendarViewDialog(getContext(), R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String data) {

            }
        });
        adapter = new VisitReportAdapter(dtos, getContext(), this);
        list.setAdapter(adapter);
        netSerivce = new NetSerivce(getContext());

        // Defaults: endDate is today and startDate seven days earlier, both formatted yyyy-MM-dd;
        // a today on the 10th gives a start on the 3rd, while a today on the 3rd rolls back into
        // the previous month, with Calendar.add carrying the month and year change.
        Date date = new Date();
        //过去七天
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(d.getTime());
        endDate.setText(format.format(date));
        startDate.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDate:
                mCarlendarViewDialog.show();
                // select is set after show() because it is read only when a date is later picked.
                select = 0;
                break;
            case R.id.endDate:
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.btnSave:
                String startDateStr = startDate.getText().toString();
                String endDateStr = endDate.getText().toString();
                // Checks run in order customer, start date, end date; the first missing one shows
                // its own toast and returns before any request is sent.
                if (customerVo_data == null) {
                    Toast.makeText(getContext(),"请选择客户",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (startDateStr == null || "".equals(startDateStr)) {
                    Toast.makeText(getContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endDateStr == null || "".equals(endDateStr)) {
                    Toast.makeText(getContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Integer.parseInt throws on a non-integer employee id. onStart shows the loading
                // dialog and each other callback dismisses it.
                netSerivce.reportTableVisitPage(getContext(), Integer.parseInt(baserUserObj.getEmployeeId()), startDateStr, endDateStr,
                        11184845, new BaseTask.ResponseListener<ListObj<VisitReportDto>>() {
                            @Override
                            public void onSuccess(ListObj<VisitReportDto> bean, int todo) {
                                // Rows are replaced in place; an empty result leaves the list
                                // empty and adds a "no data" toast.
                                dtos.clear();
                                dtos.addAll(bean.getContent());
                                if (bean.getContent().size() <= 0) {
                                    Toast.makeText(getContext(), "没有查到数据", Toast.LENGTH_SHORT).show();
                                }
                                adapter.notifyDataSetChanged();
                                customDialog.dismiss();
                            }

                            @Override
                            public void loginFail(int code) {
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
            case R.id.cName:
                Intent intent = new Intent();
                intent.setClass(getContext(), ClienteleActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Dismisses the calendar dialog, then writes the picked text into startDate or endDate
     * depending on select.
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
     * Runs on the main thread so cName can be set directly; only the customer list action is
     * handled, and its object must be a CustomerVo or the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {

        if (message.getAction().equals("客户列表")) {
            customerVo_data = (CustomerVo) message.getObj();
            cName.setText(customerVo_data.getName());
        }
    }

}
