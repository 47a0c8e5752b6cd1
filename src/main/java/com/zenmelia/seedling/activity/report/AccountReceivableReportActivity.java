/*
 * Shows a receivables report for a date range and an optional customer, both as a list and as a
 * grouped bar chart with three bars per customer for the initial, interim and final amounts.
 * initView fills the range with today and the date 30 days earlier, then sends the first request.
 * The date picker, the customer event and that first call all lead to findReceiptReportPage, which
 * encrypts the filter map, sends it, decrypts the reply into mReportVos and redraws the list and
 * the chart. Taps on amount cells in list rows reach onClick through the adapter and open the
 * detail screen with the same range. Chart styling runs only once, guarded by the index field.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.AccountReceivableReportAdapter;
import com.zenmelia.seedling.modle.AccountReceivableReportVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.DecimalFormat;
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

public class AccountReceivableReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选择日期类型
     * 1:开始时间
     * 2：结束时间
     */
    private int selectDateType = 1;
    private TextView startDate, endDate;
    private TextView tvCustomer;
    private MyTimePickerView mTimePickerView;
    private DrawManager mDrawManager;
    private AccountReceivableReportAdapter adapter;
    /**
     * Shared with the adapter, which keeps this same list object; it is always cleared and
     * refilled in place, so the adapter never needs a new list.
     */
    private List<AccountReceivableReportVo> mReportVos = new ArrayList<>();
    /**
     * Null until a customer arrives through onEventMainThread; while it is null the request omits
     * customerId. Once set, it stays and filters every later reload, including reloads after date
     * changes.
     */
    private CustomerVo customerVo;
    private ListView listView;
    /**
     * Starts at 1 and becomes 2 after the first non-empty result. showMoreBarChart calls
     * initBarChart only while it is not 2, so axes and styling are set up once, and xAxis is
     * assigned before the label formatter uses it.
     */
    private int index = 1;

    private BarChart barChart;
    private DecimalFormat mFormat;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;



    @Override
    public int getLayoutId() {
        return R.layout.act_account_receivable_report;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary,
                R.mipmap.back, 0, "应收款报表",this);
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);

        tvCustomer = findViewById(R.id.tv_customer);
        listView = findViewById(R.id.list);

        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        tvCustomer.setOnClickListener(this);

        // The picker shows only year, month and day (the first three flags true), with empty unit
        // labels and no range limit. The chosen date returns through OnTimeSelectListener, which
        // reads selectDateType to decide which field to fill.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();

        // The default range is the last 30 days: the calendar steps back 30 days from now, and
        // both ends are formatted as yyyy-MM-dd, the same pattern the picker callback parses and
        // the request sends.
        Date date = new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE,-30);
        Date newDate=calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String thirtyDaysAgo = format.format(newDate.getTime());

        endDate.setText(format.format(date));
        startDate.setText(thirtyDaysAgo);

        // The activity is passed as the adapter's click listener, so taps on row amount cells
        // arrive in onClick with that row's report object as the view tag.
        adapter = new AccountReceivableReportAdapter(this, mReportVos, this);
        listView = findViewById(R.id.list);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        mDrawManager = new DrawManager();

        barChart= findViewById(R.id.bar_chart);

        // The first request runs with the default range and no customer filter.
        findReceiptReportPage();
    }

    @Override
    public void onClick(View v) {
        // leftBack receives every clicked view before the switch, whichever view was tapped.
        leftBack(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.startDate:
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.endDate:
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_customer:
                // The chosen customer comes back through the EventBus handler onEventMainThread,
                // not through an activity result.
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            // The three amount cells differ only in the type extra: 1 for the beginning amount, 2
            // for the period and 3 for the end. The detail screen sends it on with the customer id
            // and the range text exactly as shown here.
            case R.id.tv_beginning:
                intent = new Intent(this, AccountReceivableReportInfoActivity.class);
                AccountReceivableReportVo beginningVo = (AccountReceivableReportVo) v.getTag();
                intent.putExtra("customerId", "" + beginningVo.getCustomerId());
                intent.putExtra("startTime", startDate.getText().toString());
                intent.putExtra("endTime", endDate.getText().toString());
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_period:
                intent = new Intent(this, AccountReceivableReportInfoActivity.class);
                AccountReceivableReportVo periodVo = (AccountReceivableReportVo) v.getTag();
                intent.putExtra("customerId", "" + periodVo.getCustomerId());
                intent.putExtra("startTime", startDate.getText().toString());
                intent.putExtra("endTime", endDate.getText().toString());
                intent.putExtra("type", "2");
                startActivity(intent);
                break;

            case R.id.tv_end:
                intent = new Intent(this, AccountReceivableReportInfoActivity.class);
                AccountReceivableReportVo endVo = (AccountReceivableReportVo) v.getTag();
                intent.putExtra("customerId", "" + endVo.getCustomerId());
                intent.putExtra("startTime", startDate.getText().toString());
                intent.putExtra("endTime", endDate.getText().toString());
                intent.putExtra("type", "3");
                startActivity(intent);
                break;


        }
    }

    // 选择日期监听
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The chosen date is formatted once, but it is written to a field only after the range
            // check passes.
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            // Choosing a start date: the current end text is parsed. If the end lies before the
            // chosen date, a toast is shown, and neither field nor the report changes.
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (endDate.getText().toString() != null
                        && !"".equals(endDate.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(endDate.getText().toString());
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        } else {
                            startDate.setText(specifictime);
                            findReceiptReportPage();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    endDate.setText(specifictime);
                    findReceiptReportPage();
                }
            } else {
                // Choosing an end date mirrors the start case: an end earlier than the current
                // start is refused with the same toast.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (startDate.getText().toString() != null
                        && !"".equals(startDate.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(startDate.getText().toString());
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        } else {
                            endDate.setText(specifictime);
                            findReceiptReportPage();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    endDate.setText(specifictime);
                    findReceiptReportPage();
                }
            }

        }
    };

    /**请求应收款金额*/
    private void findReceiptReportPage() {
        // Request parameters: customerId only when a customer was picked, and the range only when
        // both ends are non-empty. Then come the first page (nextPage 0), the page size, the
        // logged-in employee's vendor id and the device id under ismi.
        String startTime = startDate.getText().toString();
        String endTime = endDate.getText().toString();
        Map<String, Object> parms = new HashMap<>();
        if (customerVo != null) {
            parms.put("customerId", customerVo.getTid());
        }
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }

        parms.put("nextPage", 0);

        // Five rows per page matches the five x positions, 0 to 4, that the axis label formatter
        // in showMoreBarChart can name.
        parms.put("pageSize", 5);
        parms.put("vendorId", baserUserObj.getEmployee().getVendorId());


        parms.put("ismi", getUniqueId());
        // The map's JSON is AES-encrypted using the 16-character MD5 of the user id and the user's
        // public key. onSuccess decrypts the reply with the same pair.
        String neiron = AES128Util
                .Encrypt(AES128Util.MapToJson(parms),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());
        // The accompanying key is an MD5 over the public key, the ciphertext and the same
        // 16-character user-id digest, concatenated in that order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findReceiptReportPage(
                this,
                baserUserObj.getUserId(),
                neiron, key, 0,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onStart(int todo) {
                    }

                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util
                                .Decrypt(
                                        o.toString(),
                                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                                        baserUserObj.getPublicKey());
                        // The list is cleared before refilling, so an empty reply also empties the
                        // list shown by the adapter.
                        mReportVos.clear();
                        mReportVos.addAll(new JsonUtil().fromJsonList(json, AccountReceivableReportVo.class));
                        adapter.notifyDataSetChanged();
                        Log.e("eee",json);
                        // An empty result clears the chart instead of drawing it. index is left
                        // alone, so styling still runs on the next non-empty result if it has not
                        // run yet.
                        if (mReportVos.size() == 0) {
                            showToast("没有查到数据");
                            barChart.clear();
                        } else {
                            showMoreBarChart(mReportVos);
                            index = 2;
                        }
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        showToast(message);
                    }

                    @Override
                    public void loginFail(int todo) {
                    }
                });
    }

    /**
     * Builds a grouped bar chart from the rows: x position i belongs to the i-th customer, with
     * three bars side by side for the initial, interim and final amounts. It then limits the x
     * range to the groups and installs the name labels.
     */
    public void showMoreBarChart(List<AccountReceivableReportVo> reportVos) {
        barChart.clear();

        if(index!=2){
            initBarChart();
        }

        BarData data = new BarData();
        List<Float> xAxisValues = new ArrayList<>();
        final ArrayList<String> xValues = new ArrayList<>();
        float groupSpace = 0.1f;
        float barSpace = 0.05f;
        float barWidth = 0.2f;
        // These five values minus one give the x positions 0 to 4, which the label formatter maps
        // back to customer names.
        xAxisValues.add(1f);
        xAxisValues.add(2f);
        xAxisValues.add(3f);
        xAxisValues.add(4f);
        xAxisValues.add(5f);

        // Each row also stores its three amounts as a float list, in the order initial, interim,
        // final.
        for (int i = 0; i < reportVos.size(); i++) {
            List<Float> floats1 = new ArrayList<>();
            floats1.add((float) reportVos.get(i).getInitialPayment());
            floats1.add((float) reportVos.get(i).getInterimPayment());
            floats1.add((float) reportVos.get(i).getFinalPayment());
            reportVos.get(i).setFloats(floats1);
        }
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        for (int i = 0; i <reportVos.size(); i++) {
            entries1.add(new BarEntry(i, (float) reportVos.get(i).getInitialPayment()));
            entries2.add(new BarEntry(i, (float) reportVos.get(i).getInterimPayment()));
            entries3.add(new BarEntry(i, (float) reportVos.get(i).getFinalPayment()));
            // Names longer than 7 characters are cut to their first 7 plus "...". For example, a
            // 10-character name becomes 7 characters and the ellipsis, while a 5-character name is
            // used as is.
            if(reportVos.get(i).getCustomerName().length()>7){
                xValues.add(reportVos.get(i).getCustomerName().substring(0,7)+"...");
            }else{
                xValues.add(reportVos.get(i).getCustomerName());
            }
        }

        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) barChart.getData().getDataSetByIndex(1);
            BarDataSet set3 = (BarDataSet) barChart.getData().getDataSetByIndex(2);
            set1.setValues(entries1);
            set2.setValues(entries2);
            set3.setValues(entries3);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // create 3 DataSets
            BarDataSet set1, set2, set3;
            // The three data sets have empty labels, so only their fixed colors tell them apart.
            // LargeValueFormatter shortens large amounts printed above the bars.
            set1 = new BarDataSet(entries1, "");
            set1.setColor(Color.parseColor("#F07771"));
            set2 = new BarDataSet(entries2, "");
            set2.setColor(Color.parseColor("#F8C977"));

            set3 = new BarDataSet(entries3, "");
            set3.setColor(Color.parseColor("#7599FB"));
            data = new BarData(set1, set2, set3);
            data.setValueFormatter(new LargeValueFormatter());
            barChart.setData(data);
        }

        // The bar width must be set before the group width is computed for the axis maximum.
        // Worked example: group width is 3 × (0.2 + 0.05) + 0.1 = 0.85 x units, so with 5 rows the
        // axis runs from 0 to 4.25, and groupBars lays the groups out from 0.
        barChart.getBarData().setBarWidth(barWidth);
        barChart.getBarData().setValueTextSize(10f);
        // restrict the x-axis range
        barChart.getXAxis().setAxisMinimum(0);

        // barData.getGroupWidth(...)是一组柱状图所占X轴的单位宽度
        barChart.getXAxis().setAxisMaximum(0 + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * reportVos.size());  // 设置X轴最大值
        //自定义设置下标文字
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A value gets a label only when it equals 0, 1, 2, 3 or 4 exactly and a name
                // exists at that index. With three rows, value 2 gives the third name, while value
                // 3 or value 0.85 gives an empty label.
                for (int i = 0; i < xAxisValues.size(); i++) {
                    if (value == xAxisValues.get(i) - 1) {
                        if(i>=xValues.size()){
                            return "";
                        }
                        return xValues.get(i);
                    }
                }
                return "";
            }
        });

        barChart.invalidate();
        barChart.setData(data);
        // 第一个参数表示起始位置      第二个参数表示柱状图组与组的间距      第三个参数表示组内柱状图之间的间距
        barChart.groupBars(0, groupSpace, barSpace);
    }

    /**
     * 选客户接收到消息回调
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only events with the customer-list action are handled. The payload is cast to
        // CustomerVo, its name is shown, and the report reloads filtered to that customer.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            findReceiptReportPage();
        }
    }

    /**
     * Sets up the axes, touch handling and legend. It also assigns xAxis, which showMoreBarChart
     * needs for the label formatter, so it must run before the first chart is drawn.
     */
    private void initBarChart() {
        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();
        xAxis = barChart.getXAxis();

        mFormat = new DecimalFormat("#,###.##");

        barChart.setBackgroundColor(Color.WHITE);

        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);

        barChart.setBorderColor(Color.parseColor("#ff0000"));
        //触摸左右滑动
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        // Only horizontal scaling and dragging are on, so the user pans sideways across customers;
        // pinch and double-tap zoom are off.
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);

        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragDecelerationEnabled(true);
        barChart.setDrawBorders(false);
        barChart.animateY(1000, Easing.EasingOption.Linear);
        barChart.animateX(1000, Easing.EasingOption.Linear);

        barChart.getDescription().setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps label steps to whole units, which are the only values the formatter
        // maps to names.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        xAxis.setCenterAxisLabels(true);

        leftAxis.setDrawGridLines(false);

        // Both y axes start at zero and are hidden, so only the bars and their printed values show
        // the amounts.
        rightAxis.setAxisMinimum(0f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        leftAxis.setTextColor(Color.parseColor("#d5d5d5"));
        rightAxis.setEnabled(false);

        // Zooms the x direction threefold from the start, so only part of the range is visible at
        // first and the rest is reached by dragging.
        barChart.getViewPortHandler().getMatrixTouch().postScale(3, 1);
    }

}
