/*
 * Shows a pie chart of plant replacement rates for a date range that the user sets with two
 * yyyy-MM-dd text fields. initView fills the fields with the last 30 days and loads the report
 * straight away. Each pick the time-picker listener accepts rewrites one field and reloads.
 * findPlantChangeRateNEStatusPage reads both fields as the range and sends an encrypted request;
 * on success it replaces mReportVos and redraws the chart through getPieData. onClick sets
 * selectDateType before the shared picker opens, and that value tells the listener which field the
 * chosen date belongs to.
 */
package com.zenmelia.seedling.activity.report;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.ChangeCustomerReportVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeBotanyReportActivity extends BaseActivity implements View.OnClickListener {
    private PieChart pieChart;
    private DrawManager mDrawManager;
    private MyTimePickerView mTimePickerView;
    private TextView startDate;  //开始时间
    private TextView endDate;    //结束时间
    /**
     * Both fields share one picker instance, so this value is the only record of which field is
     * being edited; onClick writes it and onTimeSelect reads it.
     */
    private int selectDateType = 1;  //1：开始时间选择  2：结束时间选择

    /**
     * Holds the rows from the last successful response; each success clears and refills it before
     * it is passed to getPieData.
     */
    private List<ChangeCustomerReportVo> mReportVos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_change_cause_report;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "植物更换率报表", this);
        pieChart = findViewById(R.id.pie_chart);
        mDrawManager = new DrawManager();
        startDate = findViewById(R.id.tv_start_time);
        endDate = findViewById(R.id.tv_end_time);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        // Built once, with only the year, month and day columns enabled and empty unit labels;
        // setRangDate gets null for both bounds.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener).setRangDate(null, null).
                setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").build();
        //初始化时间设定为一个月
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting 30 days rolls the month and year back as needed, so the default start can
        // fall in the previous month or year.
        calendar.add(Calendar.DAY_OF_MONTH, -30);// 30天
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String s = format.format(newDate.getTime());
        // The listener and the request both parse this text back with the same yyyy-MM-dd pattern,
        // so all three patterns must stay the same.
        endDate.setText(format.format(date));
        startDate.setText(s);
        // The first load happens here, because initData does nothing.
        findPlantChangeRateNEStatusPage();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_start_time:     //开始时间
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:       //结束时间
                selectDateType = 2;
                mTimePickerView.show();
                break;
        }
    }

    /**
     * Checks the picked date against the other field before storing it; a rejected pick shows a
     * toast and leaves both fields and the chart unchanged.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (endDate.getText().toString() != null && !"".equals(endDate.getText().toString())) {
                    Date d1 = null;
                    try {
                        d1 = sdf.parse(endDate.getText().toString());
                        // The end text parses to midnight and the comparison is in milliseconds,
                        // so a start on the same day passes only if the picked Date has no time of
                        // day later than midnight.
                        if (d1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        startDate.setText(specifictime);
                        findPlantChangeRateNEStatusPage();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    endDate.setText(specifictime);
                    findPlantChangeRateNEStatusPage();
                }
            } else {  //结束时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (startDate.getText().toString() != null && !"".equals(startDate.getText().toString())) {
                    Date d1 = null;
                    try {
                        d1 = sdf.parse(startDate.getText().toString());
                        // Mirrors the start check: a picked end earlier than the parsed start,
                        // which is midnight, is rejected.
                        if (d1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        endDate.setText(specifictime);
                        findPlantChangeRateNEStatusPage();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    endDate.setText(specifictime);
                    findPlantChangeRateNEStatusPage();
                }
            }
        }
    };

    /**
     * 设置饼状图的数据
     */
    private PieData getPieData(List<ChangeCustomerReportVo> reportVos) {
        // Each row becomes one slice, with the rate cast to int as its value and the name as its
        // label; a rate of 12.7 gives a slice of 12.
        ArrayList<PieEntry> yValues = new ArrayList<>();
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < reportVos.size(); i++) {
            integers.add((int) reportVos.get(i).getRate());
            yValues.add(new PieEntry((int) reportVos.get(i).getRate(), reportVos.get(i).getName(), 0));
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        //区块之间的间隙
        pieDataSet.setSliceSpace(2f);

        //自定义区块颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // The chart library cycles through this list by index, so a sixth slice reuses the first
        // grey.
        colors.add(Color.rgb(205, 205, 205));
        colors.add(Color.rgb(114, 188, 223));
        colors.add(Color.rgb(255, 123, 124));
        colors.add(Color.rgb(57, 135, 200));
        colors.add(Color.YELLOW);

        pieDataSet.setColors(colors);

        // Scales the outward shift of a selected slice with screen density, at 1 unit per 100 dpi;
        // for example, 480 dpi gives 480 / 400 * 4 = 4.8.
        float px = getResources().getDisplayMetrics().densityDpi / 400f * 4f;
        pieDataSet.setSelectionShift(px); // 选中态多出的长度

        return new PieData(pieDataSet);
    }

    /**
     * 植物更换率报表
     */
    private void findPlantChangeRateNEStatusPage() {
        String startTime = startDate.getText().toString();
        String endTime = endDate.getText().toString();
        Map<String, Object> parms = new HashMap<>();
        // Dates are sent only when both fields are non-empty; otherwise the request carries no
        // range at all.
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)){
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        parms.put("employeeId", baserUserObj.getEmployeeId());
        // Always asks for page 0 with a page size of 5; this code never requests another page.
        parms.put("nextPage", 0);
        parms.put("pageSize", 5);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        // The parameters are sent as JSON encrypted by AES128Util, keyed from getMD5String16 of
        // the user id together with the user's public key.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // An MD5 over the public key, the ciphertext and the same user-id digest, joined in that
        // order, so it changes whenever the encrypted text changes.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeRateNEStatusPage(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object o, int todo) {
                // The body is decrypted with the same user-id digest and public key used for the
                // request, then parsed as a list of report rows.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing before addAll makes each response replace the previous rows rather than
                // add to them.
                mReportVos.clear();
                mReportVos.addAll(new JsonUtil().fromJsonList(json, ChangeCustomerReportVo.class));
                // An empty result still clears the chart, so a range with no data shows nothing
                // instead of the previous result.
                if (mReportVos.size() > 0) {
                    pieChart.clear();
                    //初始化饼状图
                    mDrawManager.initPieChart(pieChart, getPieData(mReportVos));
                } else {
                    pieChart.clear();
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // Only the message is shown; the fields and the last chart stay as they were.
                showToast(message);
            }

            @Override
            public void loginFail(int todo) {
            }
        });
    }

}
