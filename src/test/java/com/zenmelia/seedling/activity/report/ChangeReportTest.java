/*
 * Opens each plant-change rate report as the boss over the same seeded change records and checks
 * each chart's label=value entries. changes() seeds the records and june() sets a screen's two
 * date wheels to June 2023. After each pick or date turn the test waits, because a chart fills
 * only once its report has loaded. Seeded ids stand for 王立 or 绿地中心 (1) and 陈明 or 华联商厦 (2).
 */
package com.zenmelia.seedling.activity.report;

import android.app.Activity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** Plant-change rates by employee, customer, plant and cause, from the plant changes of June 2023. */
public class ChangeReportTest extends ReportTest {

    /** Two changes of 王立 and one of 陈明 at 绿地中心, one of 陈明 at 华联商厦. */
    private void changes() {
        // Each call makes one record holding a single item of name, number and cause.
        change(1, 1, "2023-06-05", "绿萝", 2, "植物枯萎");
        change(1, 1, "2023-06-12", "绿萝", 1, "植物枯萎");
        change(2, 1, "2023-06-20", "发财树", 1, "病虫害");
        change(2, 2, "2023-06-21", "发财树", 2, "客户要求");
    }

    /**
     * from and to are the ids of the start and end fields, which differ between the bar-chart and
     * pie-chart screens.
     */
    private void june(Activity screen, int from, int to) {
        turnTo(screen, from, "2023-06-01");
        turnTo(screen, to, "2023-06-30");
    }

    @Test
    public void anEmployeesRateIsTheirShareOfTheChangesAtEachCustomer() {
        changes();
        Activity screen = open("employeeChangeRate");
        assertEquals(ChangeEmployeeReportActivity.class, screen.getClass());
        BarChart chart = screen.findViewById(R.id.bar_chart);
        june(screen, R.id.startDate, R.id.endDate);
        // Before any pick the chart is for 王立, who has 2 of the 3 records at 绿地中心, so 2/3 = 66.67.
        // His plant numbers (3 of 4) would give 75, so the rate counts records, not plants.
        AppHost.waitFor(() -> entries(chart).equals(Collections.singletonList("绿地中心=66.67")));
        CompanyPersonnelActivityTest.pick(screen, R.id.tv_user_name, "陈明");
        // 陈明 has the only record at 华联商厦 (1/1 = 100.0) and 1 of the 3 at 绿地中心 (33.33).
        AppHost.waitFor(() -> entries(chart).equals(Arrays.asList("华联商厦=100.0", "绿地中心=33.33")));

        // An end date before the June start is refused with a toast.
        turnTo(screen, R.id.endDate, "2023-05-01");
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomersRatesAreEachEmployeesShareOfItsChanges() {
        changes();
        Activity screen = open("customerChangeRate");
        assertEquals(ChangeCustomerReportActivity.class, screen.getClass());
        BarChart chart = screen.findViewById(R.id.bar_chart);
        june(screen, R.id.startDate, R.id.endDate);
        CompanyPersonnelActivityTest.pick(screen, R.id.tv_customer, "绿地中心");
        // At 绿地中心 王立 has 2 of 3 records and 陈明 1. These bar labels end in a line break.
        AppHost.waitFor(() -> entries(chart).equals(Arrays.asList("王立\n=66.67", "陈明\n=33.33")));
        CompanyPersonnelActivityTest.pick(screen, R.id.tv_customer, "华联商厦");
        AppHost.waitFor(() -> entries(chart).equals(Collections.singletonList("陈明\n=100.0")));
    }

    @Test
    public void plantsAndCausesShareThePlantsChangedAndAnEmptyRangeEmptiesThePie() {
        changes();
        Activity screen = open("plantChangeRate");
        assertEquals(ChangeBotanyReportActivity.class, screen.getClass());
        PieChart pie = screen.findViewById(R.id.pie_chart);
        june(screen, R.id.tv_start_time, R.id.tv_end_time);
        // 绿萝 and 发财树 each appear in 2 records and 3 plants, so either count gives 50.0 apiece.
        AppHost.waitFor(() -> entries(pie).equals(Arrays.asList("绿萝=50.0", "发财树=50.0")));
        turnTo(screen, R.id.tv_start_time, "2023-06-25");
        // No record falls between 06-25 and 06-30, so entries() finds no entries and returns an
        // empty list.
        AppHost.waitFor(() -> entries(pie).isEmpty());

        Activity causes = open("changeCauseRate");
        assertEquals(ChangeCauseReportActivity.class, causes.getClass());
        PieChart causePie = causes.findViewById(R.id.pie_chart);
        june(causes, R.id.tv_start_time, R.id.tv_end_time);
        // Causes count plants: 植物枯萎 3 of 6 is 50.0, 客户要求 2 of 6 shows 33.0 and 病虫害 1 of 6 (16.67)
        // shows 16.0. The share is cut to a whole percent, not rounded.
        AppHost.waitFor(() -> entries(causePie).equals(Arrays.asList("植物枯萎=50.0", "客户要求=33.0", "病虫害=16.0")));
    }
}
