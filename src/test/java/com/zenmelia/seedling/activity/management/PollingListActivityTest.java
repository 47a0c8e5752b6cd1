/*
 * Checks the inspector's record list, opened from the fourth home tab: its order, its detail
 * screen, and its paging. A launch with a tids extra lists only the named records. Records come
 * from the stub server's store, so the paging test inserts rows before logging in to push the list
 * past one page.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** My inspection records, newest first, ten at a time, and the detail of one with its items and results. */
public class PollingListActivityTest extends ManagementTest {

    @Test
    public void anInspectorReadsARecordWithItsItemsAndResults() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        HomeActivityTest.tapTab(home, 3);
        click(home, R.id.Lypollings);
        Activity records = next(home);
        assertEquals(PollingListActivity.class, records.getClass());
        RecyclerView list = records.findViewById(R.id.mRecyclerview);
        // The expected order puts the latest visit time first, matching the date column asserted
        // next. The same customer can appear twice, once for each visit.
        AppHost.waitFor(() -> column(list, R.id.cusName).equals(Arrays.asList("客户：华联商厦", "客户：绿地中心", "客户：滨江写字楼", "客户：绿地中心")));
        assertEquals(Arrays.asList("时间：2024-05-09 16:30:00", "时间：2024-05-07 10:15:00", "时间：2024-04-08 16:00:00", "时间：2024-04-07 10:30:00"),
                column(list, R.id.date));

        // Row 3 is the oldest record, and its detail lists two items, each with its type, result
        // and place.
        row(list, 3).findViewById(R.id.parent).performClick();
        Activity info = next(records);
        assertEquals(PollingInfoAcitivity.class, info.getClass());
        assertEquals("绿地中心", ((TextView) info.findViewById(R.id.customerNameTextView)).getText().toString());
        assertEquals("大堂绿植长势良好", ((TextView) info.findViewById(R.id.et_remark)).getText().toString());
        RecyclerView items = info.findViewById(R.id.itemRecyclerView);
        AppHost.waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("绿植长势", "花盆清洁"), column(items, R.id.selectTextView));
        assertEquals(Arrays.asList("一般", "较差"), column(items, R.id.resultStatusTextView));
        assertEquals(Arrays.asList("1楼1层大堂", "1楼1层电梯厅"), column(items, R.id.tv_position));
    }

    @Test
    public void recordsComeTenAtATimeAndAReportOpensItsOwn() {
        // Eleven extra visits plus the four seeded ones make 15 records: a first page of 10, a
        // second page of 5, and then nothing more.
        for (int i = 0; i < 11; i++) {
            JsonObject visit = new JsonObject();
            visit.addProperty("employeeId", 2);
            visit.addProperty("customerName", "阳光酒店");
            visit.addProperty("employeeName", "陈明");
            // Adding i from 0 to 10 to 10 gives days 10 through 20, so the day always has two
            // digits and the string stays a valid date.
            visit.addProperty("visitTime", "2024-06-" + (10 + i) + " 09:00:00");
            server.store.insert("quickVisitdetails", visit);
        }
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        HomeActivityTest.tapTab(home, 3);
        click(home, R.id.Lypollings);
        Activity records = next(home);
        RecyclerView list = records.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A pull with false appends the next page, which is seen as the count growing from 10 to
        // 15.
        pull((ViewGroup) records.findViewById(R.id.refreshLayout), false);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Resetting keeps only the toast of this third pull, which finds no further page.
        ShadowToast.reset();
        pull((ViewGroup) records.findViewById(R.id.refreshLayout), false);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_more_data), toast());

        // A tids extra limits the list to those record ids, so only the two named records are
        // shown.
        Activity report = AppHost.launch(PollingListActivity.class, new Intent().putExtra("tids", "843,841"));
        RecyclerView reported = report.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> column(reported, R.id.cusName).equals(Arrays.asList("客户：星河湾物业", "客户：绿地中心")));
    }
}
