/*
 * Robolectric tests of the home tab's shortcut list, which is fed by rows the tests insert into
 * server.store before logging in. rows turns each RecyclerView item into "title|message|count",
 * scrolling it into view first; a hidden text counts as empty. tapRow finds a row by title, clicks
 * its parent view and returns the started intent. The boss test checks that only today's rows for
 * the logged-in employee are counted. The inspector test checks the shorter list, quick polling
 * with a stored customer, and a pull-down that picks up a new row.
 */
package com.zenmelia.seedling.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.camera.CameraMainActivity;
import com.zenmelia.seedling.activity.management.CuringManagementActivity;
import com.zenmelia.seedling.activity.management.OnSiteInspectionManagementActivity;
import com.zenmelia.seedling.activity.management.QuicklyPollingActivity;
import com.zenmelia.seedling.activity.management.SaleManagementActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.activity.use.WeekSummaryListActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The home tab's shortcuts with today's counts, and where each one leads. */
public class MessageFragmentTest extends AppTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd, the date form the inserted rows use.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * Inserts one row named after its table and time, with the employee id under the given field,
     * since tables keep the employee under different columns.
     */
    private void record(String table, String employeeField, String employeeId, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("name", table + " " + time);
        row.addProperty(employeeField, employeeId);
        row.addProperty("time", time);
        server.store.insert(table, row);
    }

    /** The rows of the home list, each as "title|message|count" as they show. */
    private static List<String> rows(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.mRecyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(text(row, R.id.tv_title) + "|" + text(row, R.id.tv_msg) + "|" + text(row, R.id.tv_alert));
        }
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView lay the item out;
        // findViewHolderForAdapterPosition returns null for positions it has not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // isShown is false when the view or any ancestor is not visible, so hidden counts read as
        // "".
        return view.isShown() ? view.getText().toString() : "";
    }

    /** Taps the row with this title and returns the screen it starts (null if none). */
    private static Intent tapRow(HomeActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.mRecyclerview);
        List<String> rows = rows(home);
        for (int i = 0; i < rows.size(); i++) {
            // Matching the title plus "|" keeps a title from matching a longer title that starts
            // with it.
            if (rows.get(i).startsWith(title + "|")) {
                row(list, i).findViewById(R.id.parent).performClick();
                idle();
                return Shadows.shadowOf(home).getNextStartedActivity();
            }
        }
        // The failure message lists the rows seen, so a missing title shows what was there.
        throw new AssertionError("no row " + title + " in " + rows);
    }

    @Test
    public void bossSeesTodaysCountsAndEachShortcutOpensItsScreen() {
        // Of these four sales rows, only the two for employee 1 dated today count, one with a time
        // of day; yesterday's row and employee 2's are left out, giving 2.
        record("sales", "employeeId", "1", TODAY);
        record("sales", "employeeId", "1", TODAY + " 15:30");
        record("sales", "employeeId", "1", LocalDate.now().minusDays(1).toString());
        record("sales", "employeeId", "2", TODAY);
        record("conserves", "employeeId", "1", TODAY);
        // employeeIds holds a comma-separated list; employee 1 is its second entry and is still
        // counted.
        record("teamWorks", "employeeIds", "3,1", TODAY);

        HomeActivity home = logIn(BOSS, PASSWORD);
        // Seven rows for the boss; the inspector test expects five.
        AppHost.waitFor(() -> rows(home).size() == 7);
        assertEquals(Arrays.asList("快捷签到||", "快捷巡检||", "销售任务|您有2条销售任务|2", "养护任务|您有1条养护任务|1",
                "巡检任务|暂无新动态|", "协同消息|您有1条协同消息|1", "一周小结|暂无新动态|"), rows(home));

        assertEquals(SaleManagementActivity.class.getName(), tapRow(home, "销售任务").getComponent().getClassName());
        assertEquals(CuringManagementActivity.class.getName(), tapRow(home, "养护任务").getComponent().getClassName());
        assertEquals(OnSiteInspectionManagementActivity.class.getName(), tapRow(home, "巡检任务").getComponent().getClassName());
        assertEquals(SynergismActivity.class.getName(), tapRow(home, "协同消息").getComponent().getClassName());
        assertEquals(WeekSummaryListActivity.class.getName(), tapRow(home, "一周小结").getComponent().getClassName());
        Intent sign = tapRow(home, "快捷签到");
        assertEquals(AttendanceInLocationActivity.class.getName(), sign.getComponent().getClassName());
        // The sign shortcut passes attendanceStatus 1 here, and 2 in the inspector test, which
        // stores a "vendordata" customer first.
        assertEquals(1, sign.getIntExtra("attendanceStatus", 0));
        assertEquals(1, sign.getIntExtra("attendanceType", 0));
        // With no "vendordata" stored, quick polling starts nothing and shows a toast.
        assertNull(tapRow(home, "快捷巡检"));
        assertEquals("您还未签到", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.rightLayout).performClick();
        assertEquals(CameraMainActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutsFollowTheIdentitiesTheSignInAndARefresh() throws InterruptedException {
        CustomerVo signedAt = new CustomerVo();
        signedAt.setName("绿地中心");
        // Stored before login, so quick polling opens with this customer.
        PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "vendordata", signedAt);
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        AppHost.waitFor(() -> rows(home).size() == 5);
        assertEquals(Arrays.asList("快捷签到||", "快捷巡检||", "巡检任务|暂无新动态|", "协同消息|暂无新动态|", "一周小结|暂无新动态|"),
                rows(home));

        assertEquals(2, tapRow(home, "快捷签到").getIntExtra("attendanceStatus", 0));
        Intent polling = tapRow(home, "快捷巡检");
        assertEquals(QuicklyPollingActivity.class.getName(), polling.getComponent().getClassName());
        assertEquals("绿地中心", ((CustomerVo) polling.getSerializableExtra("visitdetail_vo")).getName());

        Thread.sleep(300); // the home tab asks twice as it opens (view built, then resumed): both answers are in
        idle();
        // The row is added after both first answers are in, so only a later reload can count it;
        // the unchanged row checked next shows no reload has happened yet.
        record("visitdetails", "employeeId", "2", TODAY);
        assertEquals("巡检任务|暂无新动态|", rows(home).get(2));
        RecyclerView list = home.findViewById(R.id.mRecyclerview);
        list.scrollToPosition(0);
        idle();
        long now = SystemClock.uptimeMillis();
        // A downward drag of 390 pixels that starts on the top row, with the list scrolled to 0,
        // is the refresh gesture that reloads the counts.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 400, 0));
        AppHost.waitFor(() -> rows(home).contains("巡检任务|您有1条巡检任务|1"));
    }
}
