/*
 * Opens the chosen-customer attendance report as the boss and checks one row per sign record for
 * the two customers picked on the multi-choice picker, over the single day 2023-06-05. The visit
 * at customer 3 shares that day but is left out, because that customer is not picked.
 */
package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily work of the customers chosen on ClienteleMoreActivity. */
public class SummaryReportActivityTest extends ReportTest {

    @Test
    public void theChosenCustomersWorkShowsRecordByRecord() {
        sign("conserves", 3, 1, "2023-06-05 09:00", "2023-06-05 09:10:00", "2023-06-05 10:40:00");
        sign("quickVisitdetails", 2, 2, "2023-06-05 11:00:00", null, null);
        sign("visitdetails", 2, 3, "2023-06-05 10:00", "2023-06-05 10:00:00", null);
        Activity screen = open("specifyTheCustomer");
        assertEquals(SummaryReportActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).contains("指定客户期间考勤报表"));
        pickDay(screen.findViewById(R.id.startDate), "2023-06-05");
        click(screen, R.id.btnSave);
        // Only the start day is set so far. The toast names the missing customer.
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());

        CompanyPersonnelActivityTest.pick(screen, R.id.tv_customer, "绿地中心", "华联商厦");
        // The field holds the chosen names joined by commas.
        assertEquals(2, ((TextView) screen.findViewById(R.id.tv_customer)).getText().toString().split(",").length);
        pickDay(screen.findViewById(R.id.endDate), "2023-06-05");
        click(screen, R.id.btnSave);
        ListView list = screen.findViewById(R.id.list);
        AppHost.waitFor(() -> column(list, R.id.customerName).equals(Arrays.asList("华联商厦", "绿地中心")));
        // Row one is 陈明's quick visit at 华联商厦. Row two is the conserve at 绿地中心 by employee 3, 赵新.
        assertEquals(Arrays.asList("陈明", "赵新"), column(list, R.id.employeeName));
        // The quick visit has no sign-in time and shows 未签到, while the conserve shows its sign-in
        // time.
        assertEquals(Arrays.asList("未签到", "2023-06-05 09:10:00"), column(list, R.id.signTime));
        assertEquals(Arrays.asList("快速巡检", "养护"), column(list, R.id.conserveTypeName));
        assertEquals(Arrays.asList("否", "是"), column(list, R.id.isPlan));
    }
}
