/*
 * Checks the inspection record screen, which lists quick visits and, after a toggle, planned ones.
 * The first test runs as an inspector over his own visits and opens one of each kind. The second
 * runs as the boss: it adds a quick visit by employee 1 to the store, then narrows by employee and
 * by end date. Both tests reach the screen through openMenu and pickDate of
 * UseCuringRecordActivityTest.
 */
package com.zenmelia.seedling.activity.use;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.home.PollingDetailsActivity;
import com.zenmelia.seedling.activity.management.PollingInfoAcitivity;
import com.zenmelia.seedling.modle.AttendanceVo;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.text;
import static org.junit.Assert.assertEquals;

/** Quick and planned visits of a date range (an encrypted answer), by employee, opening their details. */
public class UseVisitRecordActivityTest extends AppTest {

    @Test
    public void anInspectorReadsHisQuickThenPlannedVisitsAndTheBossOneEmployees() {
        Activity records = UseCuringRecordActivityTest.openMenu(logIn(INSPECTOR, PASSWORD), "inspectionRecords");
        assertEquals(UseVisitRecordActivity.class, records.getClass());
        UseCuringRecordActivityTest.pickDate(records, R.id.tv_start_time, "2024-05-01");
        AppHost.waitFor(() -> rows(records) == 2);
        assertEquals("华联商厦", text(row(records, 0), R.id.tv_customer_name));
        assertEquals("绿地中心", text(row(records, 1), R.id.tv_customer_name));
        row(records, 1).findViewById(R.id.ll_parent).performClick();
        Intent quick = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(PollingInfoAcitivity.class.getName(), quick.getComponent().getClassName());
        // A quick visit opens PollingInfoAcitivity with its record under "visitdetail"; this one
        // has tid 700.
        assertEquals(700, ((AttendanceVo) quick.getSerializableExtra("visitdetail")).getTid());

        // The right-hand title button switches to planned visits, and its label changes to "排程".
        // The rows are read right after the click, with no wait.
        click(records, R.id.rightTextView);
        assertEquals("排程", ((TextView) records.findViewById(R.id.rightTextView)).getText().toString());
        assertEquals(2, rows(records));
        assertEquals("滨江写字楼", text(row(records, 0), R.id.tv_customer_name));
        // The first planned visit shows its duration in hours and minutes.
        assertEquals("1小时18分钟", text(row(records, 0), R.id.tv_long_time));
        assertEquals("未开始", text(row(records, 1), R.id.tv_status));
        row(records, 1).findViewById(R.id.ll_parent).performClick();
        Intent planned = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(PollingDetailsActivity.class.getName(), planned.getComponent().getClassName());
        // A planned visit opens PollingDetailsActivity with its record under KEY_VO; this one has
        // tid 1.
        assertEquals(1, ((AttendanceVo) planned.getSerializableExtra(PollingDetailsActivity.KEY_VO)).getTid());
    }

    @Test
    public void theBossPicksOneEmployeeAndANewRangeKeepsHim() {
        // A quick visit by employee 1 inside the range. Its customer record is embedded as well as
        // customerId, so the boss's range shows 3 rows instead of 2.
        JsonObject own = new JsonObject();
        own.addProperty("name", "星河湾快速巡检");
        own.addProperty("visitTime", "2024-05-05 09:00:00");
        own.addProperty("customerId", 4);
        own.add("customer", server.store.first("customers", "tid", "4"));
        own.addProperty("employeeId", 1);
        server.store.insert("quickVisitdetails", own);
        Activity records = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "inspectionRecords");
        UseCuringRecordActivityTest.pickDate(records, R.id.tv_start_time, "2024-05-01");
        AppHost.waitFor(() -> rows(records) == 3);
        // Picking employee 2 leaves his own 2 visits out of the 3.
        UseCuringRecordActivityTest.pickEmployee(server, records, R.id.tv_customer, "2");
        AppHost.waitFor(() -> rows(records) == 2);
        assertEquals("陈明", ((TextView) records.findViewById(R.id.tv_customer)).getText().toString());
        // The new end date keeps the employee filter: one of his two rows remains.
        UseCuringRecordActivityTest.pickDate(records, R.id.tv_end_time, "2024-05-08");
        AppHost.waitFor(() -> rows(records) == 1);
        assertEquals("绿地中心", text(row(records, 0), R.id.tv_customer_name));
    }
}
