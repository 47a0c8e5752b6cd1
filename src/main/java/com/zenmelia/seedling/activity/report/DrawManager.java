/*
 * Applies a fixed look and behaviour to MPAndroidChart charts passed in by callers, holding no
 * state of its own. initPieChart also attaches the data and a selection listener, so a slice's
 * value appears only as centre text. The two bar/line setups style the axes, viewport and touch
 * handling and leave the data to the caller. initBarChart and initMEQSChart make the same settings
 * except for colours, white in the first and black in the second.
 */
package com.zenmelia.seedling.activity.report;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * 画图框架
 */
public class DrawManager {

    /**
     * Values and entry labels are hidden, so the only place a slice's number appears is the centre
     * text on selection.
     */
    public   void initPieChart(final PieChart pieChart, PieData pieData) {
        // 透明圈
        pieChart.setHoleRadius(60f);
        // The translucent ring extends 4 percent beyond the 60 percent hole, giving a thin band
        // around it.
        pieChart.setTransparentCircleRadius(64f);


        //饼状图描述
        Description description = new Description();
        // An empty text keeps the chart corner free of a description label.
        description.setText("");
        pieChart.setDescription(description);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90f); // 初始角度90
        pieChart.setRotationEnabled(true); // 可以手动旋转
        pieChart.setUsePercentValues(false);
        pieData.setDrawValues(false);

        pieChart.setDrawEntryLabels(false);
        pieData.setValueTextSize(0f); //0f去除值文字
        pieChart.setCenterTextSize(28f);
        pieChart.setCenterTextColor(Color.rgb(255, 177, 85));
        pieChart.setData(pieData);

        // 设置 pieChart 图表点击Item监听
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Shows the highlighted Y value as is with a percent sign added; no conversion
                // happens here, so a slice of 25 shows "25.0%".
                pieChart.setCenterText(h.getY() + "%");
            }

            @Override
            public void onNothingSelected() {
                pieChart.setCenterText("");
            }
        });

        // Clears any highlight before the redraw, so drawing starts with no slice selected.
        pieChart.highlightValues(null);
        pieChart.invalidate();  //刷新


        Legend mLegend = pieChart.getLegend(); //设置比例图
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        mLegend.setForm(Legend.LegendForm.LINE); //设置比例图的形状
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        pieChart.animateXY(1000, 1000);          //设置动画
    }


    public void initBarChart(BarLineChartBase chart) {

        chart.setNoDataText("暂无数据");
        // White no-data text matches the white axis text below.
        chart.setNoDataTextColor(Color.WHITE);

        //背景
        chart.setDrawGridBackground(false);
        //描述
        chart.getDescription().setEnabled(false);

        //是否可以触摸
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false); //禁止缩放

        // Fixed pixel offsets for left, top, right and bottom replace the margins the library
        // would compute, leaving room for the labels.
        chart.setViewPortOffsets(80, 60, 70, 60);

        //x轴
        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        // 设置值之间的最小间隔
        xl.setGranularity(1f);
        xl.setTextColor(Color.WHITE);
        xl.setDrawAxisLine(false);
        xl.setTextSize(10f);
        // Asks for up to 20 x labels; with granularity 1 none fall between whole x values.
        xl.setLabelCount(20);

        //y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(13f);
        leftAxis.setLabelCount(5, true);  //设置y轴上个数
        //设置y轴最小值和最大值
        leftAxis.setAxisMinimum(0f);
        // With the range fixed at 0 to 100 and five forced labels, the y labels are 0, 25, 50, 75
        // and 100; values above 100 fall outside the drawn area.
        leftAxis.setAxisMaximum(100);

        leftAxis.setDrawLabels(true);
        leftAxis.setGridLineWidth(3f); //网格线宽度

        chart.animateXY(1400, 1400);
        // Only the left axis is drawn.
        chart.getAxisRight().setEnabled(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        //是否可拖拽
        chart.setDragEnabled(true);
        //双指缩放
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);
        // Scales the touch matrix threefold along x and not along y, so about a third of the x
        // range shows at first and the rest is reached by dragging.
        chart.getViewPortHandler().getMatrixTouch().postScale(3f, 1f);

        chart.invalidate();

    }


    /**
     * Black-text version of initBarChart; every other setting is the same.
     */
    public void initMEQSChart(BarLineChartBase chart) {

        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(Color.BLACK);

        //背景
        chart.setDrawGridBackground(false);
        //描述
        chart.getDescription().setEnabled(false);

        //是否可以触摸
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false); //禁止缩放

        chart.setViewPortOffsets(80, 60, 70, 60);

        //x轴
        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        // 设置值之间的最小间隔
        xl.setGranularity(1f);
        xl.setTextColor(Color.BLACK);
        xl.setDrawAxisLine(false);
        xl.setTextSize(10f);
        xl.setLabelCount(20);

        //y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(13f);
        leftAxis.setLabelCount(5, true);  //设置y轴上个数
        //设置y轴最小值和最大值
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100);

        leftAxis.setDrawLabels(true);
        leftAxis.setGridLineWidth(3f); //网格线宽度

        chart.animateXY(1400, 1400);
        chart.getAxisRight().setEnabled(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        //是否可拖拽
        chart.setDragEnabled(true);
        //双指缩放
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);
        // Same threefold horizontal start scale as in initBarChart.
        chart.getViewPortHandler().getMatrixTouch().postScale(3f, 1f);

        chart.invalidate();

    }
}
