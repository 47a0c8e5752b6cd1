/*
 * Covers the boss's own curing list, opened from a home row. Days are chosen through the calendar
 * dialog, the list is read through ManagementTest's row helpers, and the stub server's conserves
 * table is edited between taps to change what the app sees. The first test checks the sign-in,
 * sign-out, map and add buttons and the date-order rule. The second checks the completion remark,
 * including a save against a task removed from the store. The third checks that pull-to-refresh
 * picks up a new task and that load-more finds nothing.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.home.EditCuringActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.modle.AttendanceVo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My curing work by day, its buttons, and the completion remark. */
public class CuringManagementActivityTest extends ManagementTest {

    private Activity openMyCuring() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        return tapHomeRow(home, "养护任务");
    }

    @Test
    public void bossPicksTheDaysAndEachRowLeadsOn() throws InterruptedException {
        Activity screen = openMyCuring();
        assertEquals(CuringManagementActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        Dialog calendar = pickDay(screen, R.id.startDate, "2024-04-08");
        AppHost.waitFor(() -> column(list, R.id.customerName).equals(Arrays.asList("阳光酒店养护", "绿地中心养护")));
        TextView marked = dayCell(calendar, "/mmglpt/m/conserve/findForcalendar", "2024-04-08");
        AppHost.waitFor(() -> marked.getText().toString().contains("•"));
        // A day with no work shows only its number and a newline, without the mark the checked day
        // carries.
        assertEquals("9\n", ((TextView) calendar.getWindow().getDecorView().findViewWithTag("2024-04-09")).getText().toString());

        rowWith(list, R.id.customerName, "阳光酒店养护").findViewById(R.id.signTextView).performClick();
        Intent sign = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AttendanceInLocationActivity.class.getName(), sign.getComponent().getClassName());
        // The sign button passes the row's task as curingvo plus status and type ints; the default
        // of 0 makes a missing extra fail.
        assertEquals(801, ((AttendanceVo) sign.getSerializableExtra("curingvo")).getTid());
        assertEquals(1, sign.getIntExtra("attendanceStatus", 0));
        assertEquals(3, sign.getIntExtra("attendanceType", 0));
        rowWith(list, R.id.customerName, "阳光酒店养护").findViewById(R.id.sin_out_textView).performClick();
        // Signing out before signing in is refused with a toast, and no screen opens.
        assertEquals("您还没有签到", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.right_toRightLayout);
        Intent map = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MapSchedulingActivity.class.getName(), map.getComponent().getClassName());
        // The curing map is opened with this type value; the sales screen passes a different one.
        assertEquals(11390414, map.getIntExtra("type", 0));
        click(screen, R.id.rightLayout);
        assertEquals(EditCuringActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // An end before the start is refused; moving the start to the next day then leaves no
        // tasks in range.
        pickDay(screen, R.id.endDate, "2024-04-07");
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pickDay(screen, R.id.startDate, "2024-04-09");
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aDoneTaskTakesItsRemarkAndAFailedSaveSaysSo() {
        Activity screen = openMyCuring();
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pickDay(screen, R.id.startDate, "2024-04-08");
        AppHost.waitFor(() -> rowWith(list, R.id.customerName, "绿地中心养护") != null);
        rowWith(list, R.id.customerName, "绿地中心养护").findViewById(R.id.parrentLayout).performClick();
        Activity report = next(screen);
        assertEquals(CuringReportActivity.class, report.getClass());

        click(report, R.id.rightLayout);
        assertEquals("请输入小结内容", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so the next check sees only what the save attempt shows.
        ShadowToast.reset();
        type(report, R.id.content, "修剪完毕，已补水");
        JsonObject task = server.store.first("conserves", "tid", "802");
        // Removing the record makes the server answer the save as a missing task, and the report
        // screen must stay open.
        server.store.table("conserves").remove(task);
        click(report, R.id.rightLayout);
        assertEquals("任务不存在", toast());
        assertTrue(!report.isFinishing());

        // Putting the same object back lets the test read finishRemark from it after the save.
        server.store.table("conserves").add(task);
        click(report, R.id.rightLayout);
        AppHost.waitFor(report::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("修剪完毕，已补水", task.get("finishRemark").getAsString());
    }

    @Test
    public void pullingDownShowsNewWorkAndPullingUpFindsNoMore() {
        Activity screen = openMyCuring();
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        // The screen starts on today's date, and the list is expected to be empty before a task is
        // added for today.
        AppHost.waitFor(() -> ((TextView) screen.findViewById(R.id.startDate)).getText().toString().equals(LocalDate.now().toString()));
        idle();
        assertEquals(0, list.getAdapter().getItemCount());

        JsonObject task = new JsonObject();
        task.addProperty("name", "滨江写字楼养护");
        task.addProperty("time", LocalDate.now() + " 16:00");
        task.addProperty("customerId", 5);
        task.addProperty("employeeId", 1);
        // The new task is dated today so the refreshed list includes it.
        server.store.insert("conserves", task);
        pull(screen.findViewById(R.id.refreshLayout), true);
        AppHost.waitFor(() -> column(list, R.id.customerName).equals(Collections.singletonList("滨江写字楼养护")));

        ShadowToast.reset();
        // With a single item, pulling up must leave the list unchanged and show the no-more-data
        // toast.
        pull(screen.findViewById(R.id.refreshLayout), false);
        assertEquals(getString(R.string.no_more_data), toast());
        assertEquals(Collections.singletonList("滨江写字楼养护"), column(list, R.id.customerName));
    }

    /**
     * Reads a string resource from the application; used here for the no-more-data message.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
