/*
 * Builds a visit report screen where the user picks a start year and one or more quarters, then
 * the save button sends the employee id, that year and the comma-joined quarters to
 * NetSerivce.reportTableVisitPage2. The returned rows fill the list through VisitReportAdapter.
 * initView must run before any click, because it creates the dialogs, year picker, adapter and
 * service that onClick and the request callbacks use. The dtos list is shared by reference with
 * the adapter, so callbacks change it in place and then call notifyDataSetChanged. The customer
 * name field opens ClienteleActivity, and a customer object is taken from an EventBus event whose
 * action matches a fixed string.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.management.PollingListActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.VisitReportAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.VisitReportDto;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitReportActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox cb_quarter_1;
    private CheckBox cb_quarter_2;
    private CheckBox cb_quarter_3;
    private CheckBox cb_quarter_4;
    private TextView cName;
    private TextView startDate;
    private TextView endDate;
    private Button btnSave;
    private ListView list;
    private NetSerivce netSerivce;
    private CustomerVo customerVo_data;
    /**
     * Shared with the adapter by reference; it is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<VisitReportDto> dtos = new ArrayList<>();
    private VisitReportAdapter adapter;
    /**
     * Routes the calendar dialog result: 0 writes to startDate and any other value to endDate; in
     * this class it is only ever set to 1.
     */
    private int select = 0;
    private CarlendarViewDialog mCarlendarViewDialog;
    private CustomDialog customDialog;
    private RelativeLayout rl_show;
    private TextView showText;
    private MyTimePickerView mTimePickerView;

    /**
     * Keeps only the year of the picked date as four-digit text, which is what btnSave later sends
     * as the time argument.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy");
            startDate.setText(specifictime);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.visit_report_fragment_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.visit_report_title, this);
        cName = findViewById(R.id.cName);
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        btnSave = findViewById(R.id.btnSave);
        list = findViewById(R.id.list);
        list.setDividerHeight(0);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        cName.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        customDialog = new CustomDialog(this);
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String data) {

            }
        });
        adapter = new VisitReportAdapter(dtos, VisitReportActivity.this, this);
        list.setDividerHeight(0);
        list.setAdapter(adapter);
        netSerivce = new NetSerivce(this);

        // Default range: endDate shows the current year and startDate the year of the day seven
        // days back; both use "yyyy", so they differ only in the first week of January, when
        // startDate shows the previous year.
        Date date = new Date();
        //过去七天
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String time = format.format(d.getTime());
        endDate.setText(format.format(date));
        startDate.setText(time);
        cb_quarter_1 = findViewById(R.id.cb_quarter_1);
        cb_quarter_2 = findViewById(R.id.cb_quarter_2);
        cb_quarter_3 = findViewById(R.id.cb_quarter_3);
        cb_quarter_4 = findViewById(R.id.cb_quarter_4);
        rl_show = findViewById(R.id.rl_show);
        rl_show.setOnClickListener(this);
        showText = findViewById(R.id.showText);


        //年份选择器
        Calendar endCal = Calendar.getInstance();
        // endCal is fifty years back and is passed as the second range bound with now as the
        // first, so the picker spans the last fifty years up to the current one.
        endCal.set(Calendar.YEAR, endCal.get(Calendar.YEAR) - 50);
        // The type array enables only the first column (year), and the blank labels remove any
        // unit text beside it.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(Calendar.getInstance(), endCal)
                .setType(new boolean[]{true, false, false, false, false, false}).setLabel("", "", "", "", "", "")
                .build();


    }

    @Override
    public void onClick(View v) {
        // Every click is handed to leftBack first, then dispatched by view id; ids not listed
        // below fall through with no effect.
        leftBack(v);
        switch (v.getId()) {
            case R.id.startDate:
                mTimePickerView.show();
                break;
            case R.id.endDate:
                // select is set after show() because it is read only later, when a date is picked,
                // so that result is written into endDate.
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.rl_show:
                rl_show.setVisibility(View.GONE);
                break;
            case R.id.btnSave:
                // Joins the checked quarters in order 1 to 4, adding a comma only when the builder
                // already holds something; checking 2 and 4 gives "2,4", all four give "1,2,3,4".
                StringBuilder buildStr = new StringBuilder();
                if (cb_quarter_1.isChecked()) {
                    buildStr.append("1");
                }
                if (cb_quarter_2.isChecked()) {
                    if (buildStr.toString().length() > 0) {
                        buildStr.append(",2");
                    } else {
                        buildStr.append("2");
                    }

                }
                if (cb_quarter_3.isChecked()) {
                    if (buildStr.toString().length() > 0) {
                        buildStr.append(",3");
                    } else {
                        buildStr.append("3");
                    }

                }
                if (cb_quarter_4.isChecked()) {
                    if (buildStr.length() > 0) {
                        buildStr.append(",4");
                    } else {
                        buildStr.append("4");
                    }
                }
                // With no quarter checked no request is made and a toast asks for one; otherwise
                // the startDate text is sent as the year along with the quarter list.
                if (buildStr.length() > 0) {
                    getData(startDate.getText().toString(), buildStr.toString());
                } else {
                    showToast("请选择季度");
                }

                break;
            case R.id.cName:
                Intent intent = new Intent();
                intent.setClass(VisitReportActivity.this, ClienteleActivity.class);
                startActivity(intent);
                break;
            // The tag is turned into text by string concatenation, so a null tag is passed as
            // "null" under the "tids" extra.
            case R.id.tvDetails:
                Intent i = new Intent(this, PollingListActivity.class);
                i.putExtra("tids", "" + v.getTag());
                startActivity(i);
                break;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the employee id is not a plain integer.
     * onStart shows the loading dialog and each of the other three callbacks dismisses it.
     */
    private void getData(String time, String quarter) {
        netSerivce.reportTableVisitPage2(this,
                Integer.parseInt(baserUserObj.getEmployeeId()), time, quarter, 11184845, new BaseTask.ResponseListener<ListObj<VisitReportDto>>() {
                    @Override
                    public void onSuccess(ListObj<VisitReportDto> bean, int todo) {
                        // Clearing before the size check means an empty result shows an empty list
                        // plus the toast, not the previous rows.
                        dtos.clear();
                        if (bean.getContent().size() > 0) {
                            dtos.addAll(bean.getContent());
                        } else {
                            Toast.makeText(VisitReportActivity.this, "没有查到数据", Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        customDialog.dismiss();
                    }

                    @Override
                    public void loginFail(int status) {
                        customDialog.dismiss();
                        showDialogForError(status);
                    }

                    @Override
                    public void onFail(int todo, String desc) {
                        // Failure also empties the list, so earlier results are not left on screen
                        // beside the "no data" toast.
                        dtos.clear();
                        adapter.notifyDataSetChanged();
                        customDialog.dismiss();
                        Toast.makeText(VisitReportActivity.this, "没有查到数据", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart(int todo) {
                        customDialog.show();
                    }
                });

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
     * Runs on the main thread, so it can update cName directly; only events whose action equals
     * the customer list string are handled, a null action throws NullPointerException, and an
     * object that is not a CustomerVo makes the cast throw ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {

        if (message.getAction().equals("客户列表")) {
            customerVo_data = (CustomerVo) message.getObj();
            cName.setText(customerVo_data.getName());
        }
    }

}
