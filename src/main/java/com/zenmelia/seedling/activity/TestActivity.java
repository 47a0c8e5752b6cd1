/*
 * Shows an AMap 2D map in the sign layout and adds MPAndroidChart helpers for pie and bar charts.
 * initView assigns mMapView and mAMap, styles the location dot and registers a location listener.
 * The first fix posts a Runnable that, 3000 ms later, sends a message to mHandler, which moves the
 * camera to a fixed coordinate and draws a circle. The lifecycle overrides forward to mMapView, so
 * they need the view that initView assigns. The chart helpers configure axes first and set data
 * afterwards; changeDrawBg rebuilds the barChart field through initCarChart when that field is
 * set.
 */
package com.zenmelia.seedling.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.utils.GooleMapUtils;
import com.zenmelia.seedling.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    private PieChart pieChart;
    private BarChart barChart;
    private BarData mBarData;
    private ImageView imageView;
    private WebView webView;
    private ProgressDialog dialog;
    private BarChart barChartBg;
    /**
     * Null until initView finds the map view; every lifecycle forward below dereferences it.
     */
    private MapView mMapView = null;
    private AMap mAMap = null;
    /**
     * Created in initView; onDestroy clears its queue so no camera move runs after the map is
     * destroyed.
     */
    private Handler mHandler;


    @Override
    public int getLayoutId() {
        return R.layout.sign_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map view's state in the same bundle that initBundle later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Gives the map the saved bundle so it can restore what onSaveInstanceState stored.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.field_sign_title, this);
        //初始化地图控制器对象
        mMapView =  findViewById(R.id.bmapView);
        //初始化地图
        mAMap = null;
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
        mAMap.setMyLocationStyle(myLocationStyle);
        //显示定位蓝点
        mAMap.setMyLocationEnabled(true);

        // The no-argument Handler uses the looper of the thread running initView, and it ignores
        // the message contents. Any message moves the camera to one fixed point at zoom 18, tilt
        // 30 and bearing 0. It then adds a 500-radius circle whose centre is 0.002 degrees of
        // latitude north of that point.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(40.002302, 116.406344), 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);
                // The fill colour is partly transparent, and strokeWidth 0 draws no outline. Every
                // message adds another circle, but the listener posts the Runnable only once.
                mAMap.addCircle(new CircleOptions().center(new LatLng(40.004302, 116.406344))
                        .radius(500).fillColor(Color.parseColor("#a07971C1"))
                        .strokeColor(Color.parseColor("#a0000000"))
                        .strokeWidth(0));
            }
        };
        // Declared final so the anonymous listener below can capture it; it only sends message 0
        // to mHandler.
        final Runnable mRunnable = new Runnable() {
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };

        // Fixes arrive every 2000 ms; only the first one posts the Runnable with a 3000 ms delay,
        // so the fixed view and its circle are shown once and later fixes follow the live position.
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            // Starts false for each listener instance, so the delayed Runnable is posted at most
            // once per registration.
            private boolean mFixedViewPosted;

            @Override
            public void onMyLocationChange(Location location) {
                // Builds a camera at the fix with the same zoom 18 and tilt 30 as the fixed view,
                // so the switch between them keeps the framing.
                LatLng mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng, 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);        //移动到定位点
                if (!mFixedViewPosted) {
                    mFixedViewPosted = true;
                    mHandler.postDelayed(mRunnable, 3000);
                }
            }
        });

    }

    /**
     * Starts GooleMapUtils with this activity and a callback that ignores city name, location and
     * flag; onDestroy calls stop on the same singleton.
     */
    private void location() {
        GooleMapUtils.getInstence().init(this, new GooleMapUtils.GetGooleMapListener() {
            @Override
            public void onMapListener(String cityName, AMapLocation aMapLocation, boolean location) {

            }
        });


    }



    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs before mMapView.onDestroy. The Runnable and message 0 are dropped and the listener
        // detached, so no callback reaches mAMap after the map is gone.
        GooleMapUtils.getInstence().stop(this);
        mHandler.removeCallbacksAndMessages(null);
        mAMap.setOnMyLocationChangeListener(null);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Drops the destroyed view; any later lifecycle forward would hit null.
        mMapView=null;
        super.onDestroy();
    }


    /**
     * The hole is 60 percent of the radius and the translucent ring reaches 64, leaving a 4
     * percent band. Slice values and labels are hidden, so the only number shown is the centre
     * text set on selection.
     */
    private void showChart(PieChart pieChart, PieData pieData) {

        pieChart.setHoleRadius(60f);  //半径
        pieChart.setTransparentCircleRadius(64f); // 半透明圈

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转
        pieChart.setUsePercentValues(false);  //不显示成百分比

        pieData.setDrawValues(false);
        pieChart.setDrawEntryLabels(false);
        pieData.setValueTextSize(0f);
        pieChart.setCenterTextSize(28f);
        pieChart.setCenterTextColor(Color.rgb(255, 177, 85));
        pieChart.setData(pieData);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Shows the raw Y value with a percent sign, for example selecting the 34 slice
                // gives "34.0%". The four values from getPieData sum to 100, so the raw value
                // reads as a share.
                pieChart.setCenterText(h.getY() + "%");
            }

            @Override
            public void onNothingSelected() {
                pieChart.setCenterText("");
            }
        });
        // Clears any highlight, so no slice starts selected and the centre text stays empty until
        // a tap.
        pieChart.highlightValues(null);
        pieChart.invalidate();


        // 输入标签样式
        Legend mLegend = pieChart.getLegend(); // 设置比例图
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT); //图表下方右侧
        mLegend.setForm(Legend.LegendForm.LINE); // 样式
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        pieChart.animateXY(1000, 1000);  //设置动画
    }

    /**
     * Builds four fixed slices, 14, 14, 34 and 38, each with its index as data; count and range do
     * not change them. The colours apply in entry order.
     */
    private PieData getPieData(int count, float range) {

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        float quarterly1=14;
        float quarterly2=14;
        float quarterly3=34;
        float quarterly4=38;

        yValues.add(new PieEntry(quarterly1, "烂了",0));
        yValues.add(new PieEntry(quarterly2, "坏了",1));
        yValues.add(new PieEntry(quarterly3, "客户要求" ,2));
        yValues.add(new PieEntry(quarterly4, "死了",3));

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(2f); //设置饼状Item之间的间隙
        ArrayList<Integer> colors = new ArrayList<Integer>(); //设置颜色
        colors.add(Color.rgb(205, 205, 205));
        colors.add(Color.rgb(114, 188, 223));
        colors.add(Color.rgb(255, 123, 124));
        colors.add(Color.rgb(57, 135, 200));
        pieDataSet.setColors(colors);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Scales the selected-slice offset with screen density, for example 480 dpi gives 480 /
        // 400 * 4 = 4.8 and 160 dpi gives 1.6.
        float px = metrics.densityDpi / 400f * 4f;//设置pieChart图表Item选中时突出长度
        pieDataSet.setSelectionShift(px);
        PieData pieData = new PieData(pieDataSet);
        return pieData;
    }

    /**
     * Configures axes and animation on the chart it receives; it sets no data on it.
     */
    private void showBarChart(BarChart barChart, BarData barData) {
        barChart.setDrawGridBackground(false);// 去除背景
        barChart.getDescription().setEnabled(false);//设置描述
        barChart.setTouchEnabled(true);// 可以手动滑动
        barChart.setScaleEnabled(false);// 取消放大缩小
        // Reserves 250 on every side, leaving the plotting area much smaller than the view.
        barChart.setViewPortOffsets(250,250, 250, 250);  //图标布局


        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setGranularity(1);
        xl.setTextColor(Color.RED);
        xl.setDrawAxisLine(false);
        xl.setTextSize(13f);
        xl.setLabelCount(7);


        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.RED);
        leftAxis.setTextSize(13f);
        // Forcing five evenly spaced labels over 0 to 60 gives ticks at 0, 15, 30, 45 and 60.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(60);
        leftAxis.setDrawLabels(true);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.animateX(2500);
    }

    /**
     * Builds one data set of count random entries that is attached to the returned BarData; the
     * local label and bar lists are not attached to it.
     */
    private BarData getBarData(int count, float range) {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xValues.add("第" + (i + 1) + "季度");
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        List<IBarDataSet> iBarDataSets = new ArrayList<IBarDataSet>();
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(getResources().getColor(R.color.t3c3c3c));
        barDataSet.setValueTextColor(getResources().getColor(R.color.black));
        barDataSet.setDrawValues(true);

        iBarDataSets.add(barDataSet);

        for (int i = 0; i < count; i++) {
            // Math.random is in [0, 1), so v falls in [3, range + 3); range 50 gives 3 up to just
            // under 53.
            float v = (float) (Math.random() * range) + 3f;
            BarEntry barEntry = new BarEntry(v, i);
            yValues.add(barEntry);
        }

        BarData data = new BarData(iBarDataSets);

        data.setValueTextSize(12f);
        data.setBarWidth(0.5f);  //设置柱的宽度
        data.setHighlightEnabled(true);

        barDataSet.setColor(Color.rgb(114, 188, 223));// 设置柱形图颜色
        ArrayList<BarDataSet> bars = new ArrayList<BarDataSet>();
        bars.add(barDataSet); // 添加
        // create BarData
        new BarData(barDataSet);
        return data;
    }

    /**
     * Accepts any BarLineChartBase, so bar and other line-based charts share the styling. The left
     * axis is fixed at 0 to 100, with five forced labels at 0, 25, 50, 75 and 100. The right axis
     * and legend are hidden.
     */
    public void initCarChart(BarLineChartBase barChart) {
        barChart.setNoDataText("暂无数据");
        barChart.setDrawGridBackground(false);// 去除背景
        barChart.getDescription().setEnabled(false);//设置描述
        barChart.setTouchEnabled(true);// 可以手动滑动
        barChart.setScaleEnabled(false);// 取消放大缩小
        barChart.setViewPortOffsets(80, 60, 70, 60);  //图标布局

        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setGranularity(1);
        xl.setTextColor(Color.GREEN);
        xl.setDrawAxisLine(false);
        xl.setTextSize(13f);
        xl.setLabelCount(7);


        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.GREEN);
        leftAxis.setTextSize(13f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100);
        leftAxis.setDrawLabels(true);

        barChart.animateXY(1400, 1400);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        // Data is set after the axes are configured, on the chart passed in here.
        changeDraw(barChart);

    }

    /**
     * Uses the barChart field, which must be assigned before this is called.
     */
    private void changeDraw() {
        changeDraw(barChart);
    }

    /**
     * Builds four random bars at x 0 to 3, plus a second set that holds the first bar's entry
     * object. That second set has highlight alpha 0 and no value text, so selecting it shows no
     * highlight colour. Axis labels map x to quarter names.
     */
    private void changeDraw(BarLineChartBase barChart) {
        List<BarEntry> barData = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Values fall in [3, 103).
            float v = (float) (Math.random() * 100) + 3f;
            BarEntry barEntry = new BarEntry(i, v);
            barData.add(barEntry);
        }

        List<IBarDataSet> iBarDataSets = new ArrayList<IBarDataSet>();
        BarDataSet barDataSet = new BarDataSet(barData, "");
        barDataSet.setColor(Color.RED);
        barDataSet.setValueTextColor(getResources().getColor(R.color.black));
        barDataSet.setDrawValues(true);
        iBarDataSets.add(barDataSet);


        List<BarEntry> selData = new ArrayList<>();
        selData.add(barData.get(0));   //默认第一个先被选择
        BarDataSet barDataSet1 = new BarDataSet(selData, "");
        barDataSet1.setHighLightAlpha(0); //不能高亮
        barDataSet1.setDrawValues(false);
        barDataSet1.setColor(Color.RED);
        iBarDataSets.add(barDataSet1);

        BarData data = new BarData(iBarDataSets);
        data.setValueTextSize(12f);
        data.setBarWidth(0.5f);  //设置柱的宽度
        data.setHighlightEnabled(true);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Turns the value into text, passes it through StringUtils.subZeroAndDot and
                // appends a percent sign.
                return StringUtils.subZeroAndDot(value+"")+"%";
            }
        });


        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            xValues.add("第" + (i + 1) + "季度");
        }
        barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Casts the axis value to an index, so x 2 gives the third label "第3季度". Indexes
                // outside 0 to 3 would throw from the list.
                return xValues.get((int) v);
            }
        });


        barChart.setData(data);
        barChart.invalidate();

    }

    /**
     * 设置背景图的取值范围并添加警戒线
     */
    public void changeDrawBg(BarChart barChartBg, int min, int max, int colorId) {
        // Adds a red dashed limit line at min. Each call adds one more, since nothing here removes
        // earlier lines.
        barChartBg.getAxisLeft().addLimitLine(getLimitLine(min));
        changeDrawBg(barChartBg, min, max);
    }

    /**
     * Sets the background chart's Y range before giving it empty data, so its grid lines span min
     * to max.
     */
    public void changeDrawBg(BarChart barChartBg, int min, int max) {
        barChartBg.getAxisLeft().setAxisMinimum(min);
        barChartBg.getAxisLeft().setAxisMaximum(max);
        // Empty BarData instead of null lets the grid draw without showing the no-data text. The
        // barChart field, when assigned, is then rebuilt with new random data.
        barChartBg.setData(new BarData());
        barChartBg.invalidate();
        if (barChart != null) {
            initCarChart(barChart);
        }
    }

    //获取警戒线
    public LimitLine getLimitLine(float data) {
        // Draws a dashed line with 5-long dashes, 3-long gaps and phase 0.
        LimitLine limitLine = new LimitLine(data);
        limitLine.setLineColor(Color.RED);
        limitLine.enableDashedLine(5, 3, 0);
        return limitLine;
    }

    // 初始化背景图
    public BarChart initDrawBg(Activity context, int id) {
        // Finds the chart in the given activity, so id must name a BarChart in that activity's
        // layout.
        BarChart mChart = context.findViewById(id);
        mChart.setDrawGridBackground(false);// 去除背景
        mChart.getDescription().setEnabled(false);// 设置描述
        mChart.setTouchEnabled(true);// 可以手动滑动
        mChart.setScaleEnabled(false);// 取消放大缩小

        // Zero left and right offsets let the grid lines reach both edges of the view.
        mChart.setViewPortOffsets(0, 60, 0, 60);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(Color.RED);
        leftAxis.setDrawLabels(false);
        // Five forced labels give five evenly spaced grid lines across whatever range changeDrawBg
        // sets later.
        leftAxis.setLabelCount(5, true);
        leftAxis.enableGridDashedLine(5, 3, 0);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend mLegend = mChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        mLegend.setEnabled(false);

        mChart.getXAxis().setEnabled(false);

        // This local hides the mBarData field; the field is not set here.
        BarData mBarData = new BarData();
        mChart.setData(mBarData);
        mChart.invalidate();

        return mChart;
    }

    /**
     * Passed to initStandardTitle as the click listener; the empty body means those clicks do
     * nothing here.
     */
    @Override
    public void onClick(View v) {

    }
}
