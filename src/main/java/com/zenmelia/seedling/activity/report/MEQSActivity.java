/*
 * Builds a management dashboard that loads seven statistics for a date range and shows them as a
 * progress ring, two seek bars, a pie chart, three bar charts and several counters. At start the
 * range runs from the date DateUtil.getBeginDayOfMonth returns up to today. An EventBus event
 * carrying a comma-separated start and end reruns all seven queries for a new range. Each query
 * method builds the same parameter map, encrypts and signs it, and in its callback decrypts the
 * reply, parses it into model objects and updates only its own views. Replies are handled
 * independently, so no section waits for another request.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.ChangeCustomerReportVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.MEQSAttendanceVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.CircleProgressBar;
import com.zenmelia.seedling.view.UnableScollSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理看版
 */
public class MEQSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared helper that gives the three bar charts their common setup once in initView and lays
     * out the pie chart each time vendor data arrives.
     */
    private DrawManager mDrawManager;
    //圆形进度
    private CircleProgressBar color_progress_view;

    //环形
    private PieChart causeChart;
    /**
     * Labels for the normal and abnormal attendance counts, filled by the attendance callback.
     */
    private TextView tvNormal, tvAbnormal;
    /**
     * Bars showing each attendance count as a whole percent of the total; only the attendance
     * callback sets their progress.
     */
    private UnableScollSeekBar sbAbnormal, sbNormal;

    //柱状图
    private BarChart botanyChart, employeeChart, customChart;

    /**
     * The visit-statistics callback fills the visit and customer counts, and the customer-analysis
     * callback fills the new, total and deal counts.
     */
    private TextView tvVisitCount, tvCustomerCount, tvNewCustomer, tvAllCustomer, tvCleanCustomer;
    /**
     * Links to the three detail screens; onClick routes each id to its own activity.
     */
    private TextView tvEmployeeMore, tvCustomerMore, tvBotanyMore;
    /**
     * Reused list for the vendor-reason reply; each success clears and refills it, so it holds the
     * latest parsed reply.
     */
    private List<ChangeCustomerReportVo> mReportVos = new ArrayList<>();
    /**
     * Last attendance result; only the attendance callback writes it, and the customer callbacks
     * parse into their own local variables.
     */
    private MEQSAttendanceVo meqsAttendanceVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_meqs;
    }

    /**
     * Views must be bound before the requests start, because each callback writes to them
     * directly.
     */
    @Override
    public void initView() {
        // Passes this activity, the same object whose onClick handles the screen's clicks.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_meqs_right, "管理看板", this);

        //圆形进度
        color_progress_view = findViewById(R.id.color_progress_view);
        // A maximum of 100 lets the attendance percentage be passed straight to update as a step
        // count.
        color_progress_view.setMaxStepNum(100);

        causeChart = findViewById(R.id.cause_chart);//更换原因
        mDrawManager = new DrawManager();

        sbAbnormal = findViewById(R.id.sb_abnormal);
        sbNormal = ((UnableScollSeekBar) findViewById(R.id.sb_normal));
        tvAbnormal = findViewById(R.id.tv_abnormal);
        tvNormal = findViewById(R.id.tv_normal);

        botanyChart = findViewById(R.id.botany_chart);
        employeeChart = findViewById(R.id.employee_chart);
        customChart = findViewById(R.id.custom_chart);
        // Each bar chart is set up once here; later replies only clear and refill their data.
        mDrawManager.initMEQSChart(botanyChart);
        mDrawManager.initMEQSChart(employeeChart);
        mDrawManager.initMEQSChart(customChart);

        tvNewCustomer = findViewById(R.id.tv_new_customer);
        tvAllCustomer = findViewById(R.id.tv_all_customer);
        tvCleanCustomer = findViewById(R.id.tv_clean_customer);
        tvVisitCount = findViewById(R.id.tv_visit_count);
        tvCustomerCount = findViewById(R.id.tv_customer_count);

        tvEmployeeMore = findViewById(R.id.tv_employee_more);
        tvCustomerMore = findViewById(R.id.tv_customer_more);
        tvBotanyMore = findViewById(R.id.tv_botany_more);
        tvEmployeeMore.setOnClickListener(this);
        tvCustomerMore.setOnClickListener(this);
        tvBotanyMore.setOnClickListener(this);

        // Default range: from the date DateUtil.getBeginDayOfMonth returns to today, both
        // formatted as yyyy-MM-dd; the same two strings feed every request.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sd.format(DateUtil.getBeginDayOfMonth());
        String endDate = sd.format(new Date());
        // Replies arrive in any order, and each one updates only its own section.
        findReportAttendance(startDate, endDate);
        findPlantChangeOnVendorForKanBan(startDate, endDate);
        findPlantChangeOnConserveForKanBan(startDate, endDate);
        findPlantChangeOnCustomerForKanBan(startDate, endDate);
        findPlantChangeRateForKanBan(startDate, endDate);
        findCustomerAnalyze(startDate, endDate);
        findCustomerPayVisitStatistics(startDate, endDate);
    }

    /**
     * Loads the normal and abnormal attendance counts and turns them into the ring percentage and
     * the two bars.
     */
    private void findReportAttendance(String startTime, String endTime) {
        // Every query in this class sends the same four parameters: the range, the employee's
        // vendor id and the value from getUniqueId.
        Map<String, Object> parms = new HashMap<>();
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        // The map is serialized to JSON and passed to AES128Util.Encrypt with the getMD5String16
        // digest of the user id and the user's public key; onSuccess decodes the reply with the
        // same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // The signature is the MD5 of the public key, the encrypted body and the same user-id
        // digest, joined in that order; any change to a part or to the order changes the value
        // sent.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() +
                neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findReportAttendance(MEQSActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                Log.e("考勤看板", json);
                meqsAttendanceVo = new JsonUtil().fromJsonEntity(json, MEQSAttendanceVo.class);//数据
                // The counts are summed into a double, so the divisions below are floating point;
                // e.g. 18 normal and 2 abnormal give all = 20, stepCount = 90 and abnormal = 10.
                double all = meqsAttendanceVo.getNormal() + meqsAttendanceVo.getAbnormal();//总次数
                // When both counts are zero the ratio is NaN, and the int casts below turn it into
                // 0.
                double stepCount = (meqsAttendanceVo.getNormal() / all) * 100;
                // The cast drops the fraction, so 66.7 shows as 66.
                color_progress_view.update((int) stepCount, 1000);
                tvNormal.setText(meqsAttendanceVo.getNormal() + "次");
                tvAbnormal.setText(meqsAttendanceVo.getAbnormal() + "次");
                sbNormal.setProgress((int) stepCount);
                // This is computed separately from stepCount, so after truncation the two bars
                // need not add up to 100: 2 normal and 1 abnormal give 66 and 33.
                double abnormal = (meqsAttendanceVo.getAbnormal() / all) * 100;
                sbAbnormal.setProgress((int) abnormal);
            }

            @Override
            public void onFail(int todo, String message) {
                // A failure only shows the message; the views keep whatever they showed before.
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * 厂商原因
     *
     * @param startTime
     * @param endTime
     */
    private void findPlantChangeOnVendorForKanBan(String startTime, String endTime) {
        // Fills the cause pie chart from the vendor-reason reply, parsing into the shared
        // mReportVos list.
        Map<String, Object> parms = new HashMap<>();
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() +
                neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeOnVendorForKanBan(MEQSActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // The list is cleared before parsing, so reasons from an earlier range never mix
                // with the new ones.
                mReportVos.clear();
                Log.e("更换原因", json);
                mReportVos.addAll(new JsonUtil().fromJsonList(json, ChangeCustomerReportVo.class));
                // An empty reply skips both clear and redraw, leaving the previous pie chart as it
                // was.
                if (mReportVos.size() > 0) {
                    causeChart.clear();
                    mDrawManager.initPieChart(causeChart, getPieData(mReportVos));
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * 按客户统计植物更换
     *
     * @param startTime
     * @param endTime
     */
    private void findPlantChangeOnCustomerForKanBan(String startTime, String endTime) {
        // Per-customer replacement figures go to customChart.
        Map<String, Object> parms = new HashMap<>();
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() +
                neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeOnCustomerForKanBan(MEQSActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                List<ChangeCustomerReportVo> reportVos = new JsonUtil().fromJsonList(json, ChangeCustomerReportVo.class);
                // An empty list skips clear and changeDraw, so the chart keeps its last data;
                // changeDraw also needs at least one entry because it copies the first.
                if (reportVos.size() > 0) {
                    customChart.clear();
                    changeDraw(reportVos, customChart);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * 按养护员工统计植物更换
     *
     * @param startTime
     * @param endTime
     */
    private void findPlantChangeOnConserveForKanBan(String startTime, String endTime) {
        // Per-maintenance-employee replacement figures go to employeeChart, with the same
        // empty-reply rule as the other bar charts.
        Map<String, Object> parms = new HashMap<>();
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() +
                neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeOnConserveForKanBan(MEQSActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                List<ChangeCustomerReportVo> reportVos = new JsonUtil().fromJsonList(json, ChangeCustomerReportVo.class);
                if (reportVos.size() > 0) {
                    employeeChart.clear();
                    changeDraw(reportVos, employeeChart);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * 植物更换率
     *
     * @param startTime
     * @param endTime
     */
    private void findPlantChangeRateForKanBan(String startTime, String endTime) {
        // Replacement-rate figures go to botanyChart, with the same empty-reply rule.
        Map<String, Object> parms = new HashMap<>();
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() +
                neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeRateForKanBan(MEQSActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                List<ChangeCustomerReportVo> reportVos = new JsonUtil().fromJsonList(json, ChangeCustomerReportVo.class);
                if (reportVos.size() > 0) {
                    botanyChart.clear();
                    changeDraw(reportVos, botanyChart);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Loads customer totals into the three customer counters, each suffixed with 个.
     */
    private void findCustomerAnalyze(String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() +
                neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findCustomerAnalyze(MEQSActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // A local object is used here, so the meqsAttendanceVo field keeps the attendance
                // result.
                MEQSAttendanceVo meqsAttendanceVo = new JsonUtil().fromJsonEntity(json, MEQSAttendanceVo.class);//数据
                tvNewCustomer.setText(meqsAttendanceVo.getNewCustomerNum() + "个");
                tvAllCustomer.setText(meqsAttendanceVo.getTotalNum() + "个");
                tvCleanCustomer.setText(meqsAttendanceVo.getMakeBargainCusotmerNum() + "个");
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Loads the visit and customer counts; the reply is parsed with the same MEQSAttendanceVo
     * model, and getTotalNum is shown as the visit count.
     */
    private void findCustomerPayVisitStatistics(String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() +
                neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findCustomerPayVisitStatistics(MEQSActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                MEQSAttendanceVo meqsAttendanceVo = new JsonUtil().fromJsonEntity(json, MEQSAttendanceVo.class);//数据
                tvVisitCount.setText(meqsAttendanceVo.getTotalNum() + "次");
                tvCustomerCount.setText(meqsAttendanceVo.getCustomerNum() + "个");
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }


    /**
     * 更换原因饼图数据
     *
     * @return 饼图数据
     */
    private PieData getPieData(List<ChangeCustomerReportVo> reportVos) {

        // Builds one slice per report, taking its value and label from that report.
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < reportVos.size(); i++) {
            integers.add((int) reportVos.get(i).getRate());//数据
            // getRate is cast to int, so 12.7 becomes a slice of 12; the name is the slice label,
            // and 0 is attached as the entry's data object.
            yValues.add(new PieEntry((int) reportVos.get(i).getRate(), reportVos.get(i).getName(), 0));//描述文字
        }
        // An empty label keeps a data set name out of the legend.
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(2f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Five colors; MPAndroidChart reuses them in order when there are more slices, so a sixth
        // slice gets the first gray again.
        colors.add(Color.rgb(205, 205, 205));
        colors.add(Color.rgb(114, 188, 223));
        colors.add(Color.rgb(255, 123, 124));
        colors.add(Color.rgb(57, 135, 200));
        colors.add(Color.YELLOW);

        pieDataSet.setColors(colors);

        // The shift scales with screen density: 480 dpi gives 480 / 400 * 4 = 4.8, and 160 dpi
        // gives 1.6.
        float px = (getResources().getDisplayMetrics().densityDpi / 400f) * 4;
        pieDataSet.setSelectionShift(px); // 选中态多断出的长度

        return new PieData(pieDataSet);
    }

    /**
     * Draws one bar per report at x = 0, 1, 2 and so on, using the report's value as the height
     * and its shortened name as the axis label, then replaces the chart's data and redraws it.
     */
    private void changeDraw(List<ChangeCustomerReportVo> reportVos, BarChart chart) {
        List<BarEntry> barData = new ArrayList<BarEntry>();
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < reportVos.size(); i++) {
            // The value is turned into a string and parsed as a float, so a value of 12.5 becomes
            // a bar 12.5 high.
            barData.add(new BarEntry(i, Float.parseFloat(reportVos.get(i).getValue() + "")));
            if (reportVos.get(i).getName() != null) {
                // A name longer than seven characters keeps its first seven characters plus "...".
                // A ten-character name therefore shows as seven characters and an ellipsis. Null
                // names get an empty label.
                if (reportVos.get(i).getName().length() > 7) {
                    xValues.add(reportVos.get(i).getName().substring(0, 7) + "...");
                } else {
                    xValues.add(reportVos.get(i).getName());
                }
            } else {
                xValues.add("");
            }
        }
        // y轴的数据集合
        List<IBarDataSet> iBarDataSets = new ArrayList<>();

        // 为了底部不显示数据源,设置标题为"",并指定颜色
        BarDataSet barDataSet = new BarDataSet(barData, "");
        // Green bars with black value text drawn above each bar.
        barDataSet.setColor(Color.parseColor("#00CC6C"));
        barDataSet.setValueTextColor(this.getResources().getColor(R.color.black));
        barDataSet.setDrawValues(true);
        iBarDataSets.add(barDataSet);

        // A second set holds only the first entry, drawn in the same color with highlight alpha 0
        // and no value text; it needs barData to hold at least one entry, which each caller checks
        // through reportVos.size() > 0.
        List<BarEntry> selData = new ArrayList<>();
        selData.add(barData.get(0));
        BarDataSet barDataSet1 = new BarDataSet(selData, "");
        barDataSet1.setHighLightAlpha(0);
        barDataSet1.setDrawValues(false);
        barDataSet1.setColor(Color.parseColor("#00CC6C"));
        iBarDataSets.add(barDataSet1);

        // 将BarDataSet转换为BarData
        BarData data = new BarData(iBarDataSets);
        data.setValueTextSize(12f);
        // A width of 0.5 in x units leaves half of each step empty between neighbouring bars.
        data.setBarWidth(0.5f);
        data.setHighlightEnabled(true);
        data.setValueTextColor(Color.BLACK);

        // Every value label gets one decimal and a percent sign, e.g. 12.34 becomes 12.3%.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.1f", value) + "%";
            }
        });

        XAxis xAxis = chart.getXAxis();
        // The axis runs to 10 whatever the entry count; positions past the last entry show blank
        // labels through the formatter below.
        xAxis.setAxisMaximum(10f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // The float position is truncated to an index; with three labels, 1.0 gives the
                // second label and 5.0 gives an empty string.
                int index = (int) v;
                if (index >= xValues.size()) {
                    return "";
                } else {
                    return "" + xValues.get(index);
                }
            }
        });
        // 给Chart指定数据源
        chart.setData(data);
        // The cap on drawn value labels is set to the label count.
        chart.setMaxVisibleValueCount(xValues.size());
        //刷新
        chart.invalidate();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // leftBack receives every click before the switch, including clicks on the three links.
        leftBack(v);
        switch (v.getId()) {
            // The rightLayout view opens MEQSDateActivity; the other three ids are the links
            // registered in initView.
            case R.id.rightLayout:
                startActivity(new Intent(this, MEQSDateActivity.class));
                break;
            case R.id.tv_botany_more://植物
                startActivity(new Intent(this, MEQSChangeBotanyActivity.class));
                break;
            case R.id.tv_employee_more://员工
                startActivity(new Intent(this, MEQSChangeEmployeeActivity.class));
                break;
            case R.id.tv_customer_more://客户
                startActivity(new Intent(this, MEQSChangeCustomerActivity.class));
                break;

        }
    }

    /**
     * 更新日期
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Action strings are compared exactly, and any other action is ignored; ThreadMode.MAIN
        // delivers the event on the main thread, where Android requires view updates to run.
        if (message.getAction().equals("时间选择")) {
            // The payload must be "start,end"; both parts go unchanged as the new range to the
            // same seven queries that initView starts.
            String[] times = message.getObj().toString().split(",");
            findReportAttendance(times[0], times[1]);
            findPlantChangeOnVendorForKanBan(times[0], times[1]);
            findPlantChangeOnConserveForKanBan(times[0], times[1]);
            findPlantChangeOnCustomerForKanBan(times[0], times[1]);
            findPlantChangeRateForKanBan(times[0], times[1]);
            findCustomerAnalyze(times[0], times[1]);
            findCustomerPayVisitStatistics(times[0], times[1]);

        } else if (message.getAction().equals("时间类型")) {
            // The payload is unboxed as an int; values 1 to 5 pick the title, and any other value
            // leaves it as an empty string.
            int type = (int) message.getObj();
            String title = "";
            switch (type) {
                case 1:
                    title = "当日看板";
                    break;
                case 2:
                    title = "本周看板";
                    break;
                case 3:
                    title = "本月看板";
                    break;
                case 4:
                    title = "本季看板";
                    break;
                case 5:
                    title = "自定义看板";
                    break;
            }
            // Rebuilds the title bar with the chosen title and the same color, icons and listener
            // as in initView.
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_meqs_right, title, this);
        }
    }
}
