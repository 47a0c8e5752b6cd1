/*
 * Covers the department views reached from the departmentTask menu; openDepartment logs in, opens
 * that menu and taps one tile. For curing, sales and inspection, the boss picks start and end
 * days, taps search and sees the company's rows. Rows are compared after sorting, so the server's
 * order does not matter. The curing test also checks the calendar mark, the date-order rule,
 * load-more and the map intent; the sales test checks the head-count line, a dialog button and its
 * map intent.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The department's curing, inspection and sales plans over the days picked, with calendar, map and paging. */
public class DepartmentTaskActivityTest extends ManagementTest {

    /**
     * The tile id decides which department screen comes back.
     */
    private Activity openDepartment(String account, int tile) {
        HomeActivity home = logIn(account, PASSWORD);
        Activity menu = openMenu(home, "departmentTask");
        click(menu, tile);
        return next(menu);
    }

    /**
     * Sorts a copy and leaves the column list untouched, so rows can be compared regardless of
     * order.
     */
    private static List<String> sorted(List<String> texts) {
        List<String> copy = new ArrayList<>(texts);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void bossSeesTheCompanysCuringOfTheDaysPicked() throws InterruptedException {
        Activity screen = openDepartment(BOSS, R.id.curingLayout);
        assertEquals(DepartmentCuringTaskActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        Dialog calendar = pickDay(screen, R.id.startDate, "2024-04-08");
        TextView marked = dayCell(calendar, "/mmglpt/m/conserve/findForcalendar", "2024-04-08");
        AppHost.waitFor(() -> marked.getText().toString().contains("•"));
        pickDay(screen, R.id.endDate, "2024-04-08");
        // Picking dates alone loads nothing; the list stays empty until search is tapped.
        assertEquals(0, list.getAdapter().getItemCount());
        click(screen, R.id.btnSave);
        AppHost.waitFor(() -> sorted(column(list, R.id.customerName)).equals(Arrays.asList("绿地中心养护", "阳光酒店养护")));
        assertEquals("已完成", text(rowWith(list, R.id.customerName, "绿地中心养护"), R.id.tv_status));

        // A start after the end is refused only when search is tapped, and the refusal is a toast.
        pickDay(screen, R.id.startDate, "2024-04-09");
        click(screen, R.id.btnSave);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Pulling up after the refused search finds no more data.
        pull((ViewGroup) screen.findViewById(R.id.refreshLayout), false);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_more_data), toast());

        click(screen, R.id.right_toRightLayout);
        Intent map = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MapSchedulingActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(11390414, map.getIntExtra("type", 0));
    }

    @Test
    public void bossSeesTheCompanysSalesWithTheirHeadCountsAndButtons() {
        Activity screen = openDepartment(BOSS, R.id.saleLayout);
        assertEquals(DepartmentSaleTaskActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pull((ViewGroup) screen.findViewById(R.id.refreshLayout), true);
        // A refresh before any search is expected to show zero customers and zero visits in the
        // summary line.
        AppHost.waitFor(() -> "总客户数：0家 已经拜访：0家".equals(((TextView) screen.findViewById(R.id.dataTextView)).getText().toString()));
        pickDay(screen, R.id.startDate, "2024-04-08");
        pickDay(screen, R.id.endDate, "2024-04-09");
        click(screen, R.id.btnSave);
        AppHost.waitFor(() -> sorted(column(list, R.id.customerName)).equals(Arrays.asList("绿地中心", "阳光酒店")));

        // Resetting the dialog record makes getLatestDialog return the dialog from the next tap
        // rather than the calendar.
        ShadowDialog.reset();
        click(screen, R.id.right_toRightLayout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(screen, R.id.right_TwoRightLayout);
        Intent map = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MapSchedulingActivity.class.getName(), map.getComponent().getClassName());
        // The sales map is opened with a different type value from the curing one.
        assertEquals(11390413, map.getIntExtra("type", 0));
    }

    @Test
    public void bossSeesTheCompanysInspectionsWithTheirSignInTimes() {
        Activity screen = openDepartment(BOSS, R.id.inspectionLayout);
        assertEquals(DepartmentPollingTaskActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pickDay(screen, R.id.startDate, "2024-04-08");
        pickDay(screen, R.id.endDate, "2024-04-09");
        click(screen, R.id.btnSave);
        AppHost.waitFor(() -> sorted(column(list, R.id.customerName)).equals(Arrays.asList("华联商厦巡检", "滨江写字楼巡检")));
        // Locates the row whose sign-in line shows 10:02 and reads it back through row(), which
        // also scrolls it into view; indexOf gives -1 if no row has it.
        assertEquals("签到时间:10:02", text(row(list, column(list, R.id.customerPhoneTextView).indexOf("签到时间:10:02")), R.id.customerPhoneTextView));
        pull((ViewGroup) screen.findViewById(R.id.refreshLayout), true);
        AppHost.waitFor(() -> "总客户数：0家 已经拜访：0家".equals(((TextView) screen.findViewById(R.id.dataTextView)).getText().toString()));
    }
}
