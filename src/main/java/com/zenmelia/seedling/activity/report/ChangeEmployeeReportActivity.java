/*
 * Shows a bar chart of change rates per customer for one employee over a date range, which
 * defaults to the signed-in employee and the last 30 days. initView fills the date fields and the
 * employee, sets up the chart through DrawManager and starts the first fetch. A new date from the
 * picker, or a new employee sent back over EventBus, triggers
 * findPlantChangeOnConserveNEStatusPage again. That method encrypts the request, decrypts the
 * reply into mReportVos and passes it to changeDraw. changeDraw rebuilds the chart data from
 * scratch on each call. The date fields' text is the only record of the chosen range, and each
 * request reads it from there.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.modle.ChangeCustomerReportVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;
import com.zenmelia.seedling.view.MyTimePickerView;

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

public class ChangeEmployeeReportActivity extends BaseActivity implements View.OnClickListener {

    private BarChart barChart;

    private DrawManager drawManager;

    private TextView startDate, endDate, tvUserName;

    /**
     * One picker serves both date fields; selectDateType tells its listener which field the pick
     * is for.
     */
    private MyTimePickerView mTimePickerView;

    //1开始时间
    private int selectDateType = 1;

    /**
     * Cleared and refilled on each successful reply, so it only ever holds the latest page.
     */
    private List<ChangeCustomerReportVo> mReportVos = new ArrayList<>();

    /**
     * The employee the report is for, sent as employeeId; it is replaced when a person is picked
     * in CompanyPersonnelActivity.
     */
    private EmployeeObj employeeObj;

    @Override
    public int getLayoutId() {
        return R.layout.act_change_employee_report;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "指定员工更换率报表", this);
        barChart = findViewById(R.id.bar_chart);
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        tvUserName = findViewById(R.id.tv_user_name);

        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        tvUserName.setOnClickListener(this);

        // The boolean array enables only year, month and day, so the picked Date carries no time
        // fields the user chose.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();

        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // End is today and start is 30 days earlier, both formatted as yyyy-MM-dd, the same
        // pattern the listener parses back.
        c.add(Calendar.DATE, -30);
        Date d2 = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String preTime = sdf.format(d2.getTime());
        endDate.setText(sdf.format(date));
        startDate.setText(preTime);
        drawManager = new DrawManager();
        drawManager.initBarChart(barChart);

        // The report starts on the signed-in employee, so the first request below already carries
        // an employeeId.
        tvUserName.setText(baserUserObj.getEmployee().getName());
        employeeObj=baserUserObj.getEmployee();
        findPlantChangeOnConserveNEStatusPage();
    }

    @Override
    public void onClick(View v) {
        // leftBack sees every click before the id switch.
        leftBack(v);
        switch (v.getId()) {
            case R.id.startDate:
                selectDateType = 1;
                mTimePickerView.show();

                break;
            case R.id.endDate:
                selectDateType = 2;
                mTimePickerView.show();

                break;

            case R.id.tv_user_name:
                Intent intent = new Intent(this, CompanyPersonnelActivity.class);
                // The extra "汇报对象" is the same action string onEventMainThread checks for when the
                // chosen person is posted back.
                intent.putExtra("type", "汇报对象");
                startActivity(intent);
                break;
        }


    }

    /**
     * Applies a pick only if it keeps start on or before end; otherwise it shows a toast and
     * leaves both fields unchanged.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (endDate.getText().toString() == null || "".equals(endDate.getText().toString())) {
                    endDate.setText(specifictime);
                    if (employeeObj!=null){
                        findPlantChangeOnConserveNEStatusPage();
                    }
                } else {
                    try {
                        // The end field is parsed back from its yyyy-MM-dd text; text in any other
                        // form raises ParseException and the pick is dropped.
                        Date date1 = sdf.parse(endDate.getText().toString());
                        // A pick later than the current end date is rejected; a pick equal to it
                        // is accepted.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                        } else {
                            startDate.setText(specifictime);
                            if (employeeObj!=null){
                                findPlantChangeOnConserveNEStatusPage();
                            }

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (startDate.getText().toString() == null || "".equals(startDate.getText().toString())) {
                    endDate.setText(specifictime);
                    if (employeeObj!=null){
                        findPlantChangeOnConserveNEStatusPage();
                    }
                } else {
                    try {
                        Date date1 = sdf.parse(startDate.getText().toString());
                        // Mirror of the start-date check: a pick earlier than the current start
                        // date is rejected.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                        } else {
                            endDate.setText(specifictime);
                            if (employeeObj!=null){
                                findPlantChangeOnConserveNEStatusPage();
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {

        // Only the action started from the name field is handled here; events with other actions
        // pass through untouched.
        if (message.getAction().equals("汇报对象")) {
            HashMap<Integer, EmployeeObj> reportemployee_data = message.getList();
            // Only the first value of the map is kept; HashMap order is not defined, so with
            // several entries the one chosen is not fixed, and an empty map makes get(0) throw
            // IndexOutOfBoundsException.
            employeeObj = new ArrayList<EmployeeObj>(reportemployee_data.values()).get(0);
            tvUserName.setText(employeeObj.getName());
            if (employeeObj!=null){
                findPlantChangeOnConserveNEStatusPage();
            }
        }

    }

    /**
     * Bars sit at x = 0, 1, 2… in list order, and xValues holds their labels at the same indexes,
     * which the axis formatter relies on.
     */
    private void changeDraw(List<ChangeCustomerReportVo> reportVos) {
        List<BarEntry> barData = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < reportVos.size(); i++) {
            barData.add(new BarEntry(i, (float) reportVos.get(i).getRate()));
            // Names longer than 7 characters are cut to their first 7 plus "...", so a 9-character
            // name becomes 10 characters.
            if (reportVos.get(i).getCustomerName().length() > 7) {
                xValues.add(reportVos.get(i).getCustomerName().substring(0, 7) + "...");
            } else {
                xValues.add(reportVos.get(i).getCustomerName());
            }
        }

        List<IBarDataSet> iBarDataSets = new ArrayList<>();
        BarDataSet barDataSet = new BarDataSet(barData, "");
        barDataSet.setColor(Color.WHITE);
        barDataSet.setValueTextColor(getResources().getColor(R.color.black));
        barDataSet.setDrawValues(true);
        iBarDataSets.add(barDataSet);

        //设置选中的barEntry 的颜色与默认颜色一样
        List<BarEntry> selData = new ArrayList<>();
        // barData.get(0) needs a non-empty list; onSuccess only calls this method when mReportVos
        // has entries.
        selData.add(barData.get(0));

        BarDataSet barDataSet1 = new BarDataSet(selData, "");
        barDataSet1.setHighLightAlpha(0);
        barDataSet1.setDrawValues(false);
        barDataSet1.setColor(Color.WHITE);
        iBarDataSets.add(barDataSet1);

        //create the data object with the datasets
        BarData data = new BarData(iBarDataSets);

        //set data text size
        data.setValueTextSize(12f);
        data.setBarWidth(0.5f);
        data.setHighlightEnabled(true);
        data.setValueTextColor(Color.WHITE);

        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The rate is floored before display, so 37.8 becomes the string "37.0", which
                // goes through StringUtils.subZeroAndDot before "%" is appended.
                return StringUtils.subZeroAndDot(Math.floor(value) + "") + "%";
            }
        });

        XAxis xAxis = barChart.getXAxis();
        // The axis reaches 10, matching the pageSize of 10 sent in the request.
        xAxis.setAxisMaximum(10);

//x轴标签格式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                int index = (int) v;
                // Axis positions with no bar, up to the maximum of 10, get an empty label.
                if (index >= xValues.size()) return "";
                return (index >= 0 ? "" : "") + xValues.get(index);
            }
        });

        barChart.setData(data);
        barChart.invalidate();

    }


    /**
     * The reply arrives in onSuccess, which redraws the chart or clears it.
     */
    private void findPlantChangeOnConserveNEStatusPage() {
        String startTime = startDate.getText().toString();//开始时间
        String endTime = endDate.getText().toString();//结束时间
        Map<String, Object> parms = new HashMap<>();
        // The range is sent only when both fields have text; otherwise neither date is sent.
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        if (employeeObj!=null) {
            parms.put("employeeId", employeeObj.getTid());
        }

        // Only the first page of 10 is requested.
        parms.put("nextPage", 0);
        parms.put("pageSize", 10);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        // The parameter JSON is AES-encrypted with the 16-character MD5 of the user id and the
        // public key. key is an MD5 over the public key, the ciphertext and that same MD5-16.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeOnConserveNEStatusPage(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void loginFail(int code) {

            }

            @Override
            public void onSuccess(Object obj, int todo) {
                // The reply is decrypted with the same MD5-16 of the user id and public key that
                // encrypted the request.
                String json = AES128Util.Decrypt(obj.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                mReportVos.clear();
                Log.e("更换率", json);
                mReportVos.addAll(new JsonUtil().fromJsonList(json, ChangeCustomerReportVo.class));
                // An empty result skips changeDraw, which needs at least one entry, and empties the chart.
                if (mReportVos.size() > 0) {
                    changeDraw(mReportVos);
                } else {
                    barChart.clear();
                }

            }

            @Override
            public void onFail(int todo, String message) {
                // The error message is shown and the chart keeps its previous data.
                showToast(message);
            }

            @Override
            public void onStart(int todo) {

            }
        });
    }


}
