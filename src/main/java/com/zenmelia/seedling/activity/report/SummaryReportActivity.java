/*
 * Lets the user pick a date range and one or more customers, then requests a per-day remark report
 * for the logged-in employee and lists the rows. initView fills the range with the last seven days
 * and wires up a calendar dialog shared by both date fields. The dialog's single callback writes
 * into whichever field the select flag points at. Customers come back as an EventListObj on the
 * main thread after the customer screen is opened from tv_customer, and their ids are joined into
 * customerId. The save button validates the range and the customer, then getData sends the
 * request, and MyListResponseListener refills dtos, the list the adapter is bound to.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.SummaryReportAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.ReportWorkDayRemarkVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryReportActivity extends BaseActivity implements View.OnClickListener {
    private TextView startDate;
    private TextView endDate;
    private ListView list;
    private Button btnSave;
    /**
     * Tells the next calendar pick which field to fill: 0 means startDate, and any other value
     * means endDate.
     */
    private int select = 0;
    private SummaryReportAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference, and the adapter is then notified.
     */
    private List<ReportWorkDayRemarkVo> dtos = new ArrayList<>();
    private NetSerivce netSerivce;
    private CarlendarViewDialog mCarlendarViewDialog;
    /**
     * One callback serves both date fields: it closes the dialog and routes the chosen text by the
     * select flag.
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
    private CustomDialog customDialog;
    private CustomerVo customerVo_data;
    private TextView tv_customer;
    /**
     * Comma-joined tids of the chosen customers, or null until a customer-list event arrives; the
     * save button refuses to query while it is null.
     */
    private String customerId;
    private HashMap<Integer, CustomerVo> customerObjs_data = new HashMap<>();
    private String resourceName;
    @Override
    public int getLayoutId() {
        return R.layout.summary_report_fragment_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The report title comes from the launching intent's report_name extra and is shown in the
        // standard title bar.
        resourceName = getIntent().getStringExtra("report_name");
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, resourceName, this);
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

        adapter = new SummaryReportAdapter(dtos, this);
        list.setDividerHeight(0);
        list.setAdapter(adapter);
        netSerivce = new NetSerivce(this);
        // The default range is the last seven days: the end field gets today and the start field
        // the date seven calendar days earlier, both as yyyy-MM-dd, with Calendar.add handling
        // month and year rollover.
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = dateFormat.format(d.getTime());
        endDate.setText(dateFormat.format(date));
        startDate.setText(day);
        //客户名称
        tv_customer = findViewById(R.id.tv_customer);
        tv_customer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // leftBack receives every click before the switch, whatever view was clicked.
        leftBack(v);
        switch (v.getId()) {
            case R.id.startDate:
                mCarlendarViewDialog.show();
                // Setting select after show still works, because selectTime only runs later, when
                // the user picks a date.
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
                }

                // Both texts are parsed with the same pattern they were written in. A start
                // strictly later than the end stops the request, while equal days pass. A
                // ParseException is only printed, and the flow continues to the customer check.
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
                if (customerId == null) {
                    showToast("请选择客户");
                    return;
                }
                // customerId is non-null here, so getData takes its customer branch.
                getData(customerId);
                break;
            case R.id.tv_customer:
                Intent intent = new Intent();
                intent.setClass(this, ClienteleMoreActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the range straight from the two text fields and builds one request for the logged-in
     * user's employee id; Integer.parseInt throws NumberFormatException if that id is not numeric.
     * The customer string is sent only when it is non-null, which chooses between two overloads of
     * ReportWorkDayRemark.
     */
    private void getData(String customerId) {
        String startTime = startDate.getText().toString();
        String endTime = endDate.getText().toString();
        if (customerId == null){
            netSerivce.ReportWorkDayRemark(this, 0,
                    Integer.parseInt(baserUserObj.getEmployeeId()),
                    startTime, endTime, 11184845, new MyListResponseListener());
        }else{
            netSerivce.ReportWorkDayRemark(this, 0,
                    Integer.parseInt(baserUserObj.getEmployeeId()),
                    customerId,startTime, endTime, 11184845, new MyListResponseListener());
        }
    }

    /**
     * EventBus delivers matching posts on the main thread while this instance is registered; only
     * the customer-list action is handled, and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        if (message.getAction().equals("客户列表")) {
            // The event payload is treated as a map keyed by Integer; if it is not a HashMap, the
            // cast fails with ClassCastException.
            customerObjs_data = (HashMap<Integer, CustomerVo>) message.getList();
            //添加客户id
            String customerIds = null;
            String name = null;
            // Ids and names are joined in the map's iteration order, which HashMap does not tie to
            // selection order. For tids 3 and 8 with names A and B, the result is customerId "3,8"
            // and the label "A,B". An empty map leaves both null, so customerId becomes null again
            // and the save button will ask for a customer.
            List<CustomerVo> customerObjs_list = new ArrayList<>(customerObjs_data.values());
            for (int i = 0; i < customerObjs_list.size(); i++) {
                CustomerVo data = customerObjs_list.get(i);
                if (customerIds != null) {
                    customerIds = customerIds + "," + data.getTid();
                } else {
                    customerIds = "" + data.getTid();
                }
                if (name != null) {
                    name = name + "," + data.getName();
                } else {
                    name = "" + data.getName();
                }
            }
            customerId = customerIds;
            tv_customer.setText(name);
        }
    }

    /**
     * Handles the report request's lifecycle: onStart shows the progress dialog, and each of the
     * other callbacks dismisses it.
     */
    private class MyListResponseListener implements BaseTask.ResponseListener<ListObj<ReportWorkDayRemarkVo>> {


        @Override
        public void onSuccess(ListObj<ReportWorkDayRemarkVo> bean, int todo) {
            // The old rows are cleared before the size check, so an empty result empties the list
            // and also shows the no-data toast.
            dtos.clear();
            if (bean.getContent().size() > 0) {
                dtos.addAll(bean.getContent());
            } else {
                Toast.makeText(SummaryReportActivity.this, "没有查到数据", Toast.LENGTH_SHORT)
                        .show();
            }
            adapter.notifyDataSetChanged();
            customDialog.dismiss();
        }

        @Override
        public void loginFail(int code) {
            customDialog.dismiss();
            // Login failures go to the base class's error dialog with the code, while plain
            // failures show the server message as a toast.
            showDialogForError(code);
        }

        @Override
        public void onFail(int todo, String message) {
            customDialog.dismiss();
            Toast.makeText(SummaryReportActivity.this, message, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onStart(int todo) {
            customDialog.show();
        }
    }
}
