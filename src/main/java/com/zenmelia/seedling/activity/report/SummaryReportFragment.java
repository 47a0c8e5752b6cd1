/*
 * Fragment form of the summary report: the user picks one customer and a date range, and the
 * screen requests a summary table page for the logged-in employee and lists its rows. The date
 * fields default to the last seven days and share one calendar dialog steered by the select flag.
 * Tapping the customer name opens ClienteleActivity, and the chosen CustomerVo comes back as an
 * EventObj on the main thread to be kept in customerVo_data. The save button checks the customer
 * and the dates, then an inline listener refills dtos and notifies the adapter.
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
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.ReportWorkDayRemarkVo;
import com.zenmelia.seedling.modle.SummaryReportBean;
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

public class SummaryReportFragment extends BaseFragment implements View.OnClickListener {
    private TextView startDate;
    private TextView endDate;
    private ListView list;
    private Button btnSave;
    private TextView cName;
    /**
     * 0 sends the next calendar pick to startDate, and any other value sends it to endDate.
     */
    private int select = 0;
    private SummaryReportAdapter adapter;
    /**
     * The same list instance is given to the adapter, and responses replace its contents in place.
     */
    private List<ReportWorkDayRemarkVo> dtos = new ArrayList<>();
    private NetSerivce netSerivce;
    private CarlendarViewDialog mCarlendarViewDialog;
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
    private CustomDialog customDialog;
    /**
     * The single selected customer; it stays null until a customer-list event arrives, and the
     * save button refuses to query while it is null.
     */
    private CustomerVo customerVo_data;

    @Override
    public int getLayoutId() {
        return R.layout.summary_report_fragment_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {
        cName = v.findViewById(R.id.cName);
        startDate = v.findViewById(R.id.startDate);
        endDate = v.findViewById(R.id.endDate);
        btnSave = v.findViewById(R.id.btnSave);
        list = v.findViewById(R.id.list);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        cName.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // The dialogs, adapter and network service are built from getContext(), so initView must
        // run while the fragment is attached.
        customDialog = new CustomDialog(getContext());
        mCarlendarViewDialog = new CarlendarViewDialog(getContext(), R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {

            }
        });

        adapter = new SummaryReportAdapter(dtos, getContext());
        list.setAdapter(adapter);
        netSerivce = new NetSerivce(getContext());
        // The end field gets today and the start field the day seven calendar days earlier, both
        // formatted yyyy-MM-dd.
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = dateFormat.format(d.getTime());
        endDate.setText(dateFormat.format(date));
        startDate.setText(day);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDate:
                mCarlendarViewDialog.show();
                // select is assigned after show because the pick callback only fires later, when
                // the user chooses a date.
                select = 0;
                break;
            case R.id.endDate:
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.btnSave:

                String startTime = startDate.getText().toString();
                String endTime = endDate.getText().toString();

                // The checks run in the order customer, start, end, and the first failure shows
                // its toast and returns; only the emptiness of the date texts is checked here.
                if (customerVo_data == null) {
                    Toast.makeText(getContext(), "请选择客户", Toast.LENGTH_SHORT).show();
                    return;
                } else if (startTime == null || "".equals(startTime)) {
                    Toast.makeText(getContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                } else if (endTime == null || "".equals(endTime)) {
                    Toast.makeText(getContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The employee id is read from the user object stored under the preference key
                // "user", and parseInt throws NumberFormatException on a non-numeric id. The
                // customer tid is narrowed to int with a plain cast, which keeps only the low 32
                // bits if tid is a long.
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
                netSerivce.reportTableSummaryPage(getContext(),
                        Integer.parseInt(userObj.getEmployeeId()),
                        (int) customerVo_data.getTid(),
                        startTime, endTime, 11184845, new BaseTask.ResponseListener<SummaryReportBean>() {
                            @Override
                            public void onSuccess(SummaryReportBean bean, int todo) {
                                // Rows are replaced before the size check, so an empty page clears
                                // the list and also shows the no-data toast.
                                dtos.clear();
                                dtos.addAll(bean.getContent());
                                if (bean.getContent().size() <= 0) {
                                    Toast.makeText(getActivity(), "没有查到数据", Toast.LENGTH_SHORT)
                                            .show();
                                }
                                adapter.notifyDataSetChanged();
                                customDialog.dismiss();
                            }

                            @Override
                            public void loginFail(int code) {
                                customDialog.dismiss();
                                // Login failures use the base fragment's error dialog with the
                                // code, while onFail shows the server message as a toast.
                                showDialogForError(getContext(), code);
                            }

                            @Override
                            public void onFail(int todo, String message) {
                                customDialog.dismiss();
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onStart(int todo) {
                                // The progress dialog shown here is closed by each of the other
                                // three callbacks.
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
     * Runs on the main thread for EventObj posts while this fragment is registered. A
     * customer-list event replaces the selected customer and shows its name, and other actions are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo_data = (CustomerVo) message.getObj();
            cName.setText(customerVo_data.getName());
        }
    }
}
