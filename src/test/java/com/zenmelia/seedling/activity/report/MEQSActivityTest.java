/*
 * Drives the dashboard and its employee change-rate list as the boss over June 2023 sign and
 * change records. chooseJune() serves both screens, since each opens MEQSDateActivity from
 * rightLayout. It first saves with no dates to check the refusal, then sets June. After each
 * choice the test waits for the views to fill, because they change only after loading.
 */
package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The dashboard over a chosen range, and a rate list that refreshes and loads more. */
public class MEQSActivityTest extends ReportTest {

    /**
     * The cast is unchecked, so the id must name a TextView on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** On the dashboard's date screen: a harmless save without dates, then June 2023. */
    private void chooseJune(Activity screen) {
        click(screen, R.id.rightLayout);
        Activity dates = next(screen);
        assertEquals(MEQSDateActivity.class, dates.getClass());
        // The refused save leaves the same date screen in place for the turns that follow.
        click(dates, R.id.tv_save);
        assertEquals("请选择时间类型", ShadowToast.getTextOfLatestToast());
        turnTo(dates, R.id.tv_start_date, "2023-06-01");
        turnTo(dates, R.id.tv_end_date, "2023-06-30");
        click(dates, R.id.tv_save);
    }

    @Test
    public void theDashboardShowsTheRangesAttendanceCustomersVisitsAndRates() {
        sign("conserves", 1, 1, "2023-06-05 09:00", "2023-06-05 09:10:00", "2023-06-05 10:40:00");
        sign("visitdetails", 2, 3, "2023-06-05 10:00", "2023-06-05 10:00:00", null);
        sign("quickVisitdetails", 2, 2, "2023-06-06 11:00:00", null, null);
        change(1, 1, "2023-06-05", "绿萝", 2, "植物枯萎");
        change(1, 1, "2023-06-12", "绿萝", 1, "植物枯萎");
        change(2, 1, "2023-06-20", "发财树", 1, "病虫害");
        JsonObject customer = new JsonObject();
        customer.addProperty("name", "新开客户");
        customer.addProperty("vendorId", 1);
        customer.addProperty("createTime", "2023-06-15 09:00:00");
        server.store.insert("customers", customer);
        // The count is taken after the insert, so the expected total includes 新开客户 along with
        // whatever customers vendor 1 already had.
        int customers = server.store.where("customers", "vendorId", "1").size();

        Activity screen = open("kanbanManagement");
        assertEquals(MEQSActivity.class, screen.getClass());
        chooseJune(screen);
        // Of the three sign records only the conserve has both a sign-in and a sign-out. The visit
        // lacks a sign-out and the quick visit has neither, giving 1 normal and 2 abnormal.
        AppHost.waitFor(() -> text(screen, R.id.tv_normal).equals("1次") && text(screen, R.id.tv_abnormal).equals("2次"));
        // 新开客户 was created on 06-15, inside June, so it is the one new customer.
        AppHost.waitFor(() -> text(screen, R.id.tv_new_customer).equals("1个") && text(screen, R.id.tv_all_customer).equals(customers + "个"));
        // The visit and the quick visit are at customers 3 and 2, giving two visits at two
        // customers. The conserve is not counted as a visit.
        AppHost.waitFor(() -> text(screen, R.id.tv_visit_count).equals("2次") && text(screen, R.id.tv_customer_count).equals("2个"));
        BarChart employees = screen.findViewById(R.id.employee_chart);
        // 王立 has 2 of the 3 change records (66.67) and 陈明 has 1 (33.33).
        AppHost.waitFor(() -> entries(employees).equals(Arrays.asList("王立=66.67", "陈明=33.33")));

        click(screen, R.id.tv_employee_more);
        Activity rates = next(screen);
        assertEquals(MEQSChangeEmployeeActivity.class, rates.getClass());
        chooseJune(rates);
        RecyclerView list = rates.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> rows(list, R.id.tv_rate).equals(Arrays.asList("66.7%", "33.3%")));
        change(2, 2, "2023-06-21", "发财树", 2, "客户要求");
        pull(list, true);
        // After the new 陈明 record each employee has 2 of 4, so the refreshed rates become 50.0%.
        AppHost.waitFor(() -> rows(list, R.id.tv_rate).equals(Arrays.asList("50.0%", "50.0%")));
        pull(list, false);
        idle();
        // Loading more after the only page adds no rows, so the list still holds the same two
        // names with no repeats.
        assertEquals(Arrays.asList("王立", "陈明"), rows(list, R.id.tv_employee));
    }
}
