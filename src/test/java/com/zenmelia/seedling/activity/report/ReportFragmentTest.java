/*
 * Logs in as the boss, swaps the report hub into the home screen's content area, then checks its
 * first tile and its three tabs against three sign records at 绿地中心. query() runs a tab's form: it
 * picks the customer through the picker activity, picks both days on the calendar dialog, saves
 * and returns the tab's result list. Each tab is found by tag in the hub's child fragment manager
 * after idle(), because its view exists only once the tab switch has run.
 */
package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest;
import com.zenmelia.seedling.utils.FragmentUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report hub (nothing starts it: shown in the home screen's content area), its tiles and its three tabs. */
public class ReportFragmentTest extends ReportTest {

    /**
     * The picker is a separate activity started from the tab's cName field. Confirming with
     * rightLayout hands the choice back to the tab.
     */
    private static void pickCustomer(HomeActivity home, View tab, String name) {
        tab.findViewById(R.id.cName).performClick();
        Activity picker = next(home);
        CompanyPersonnelActivityTest.tap(picker, name);
        click(picker, R.id.rightLayout);
    }

    /**
     * Always picks 绿地中心, then sets the start day and the end day, each through pickDay's calendar
     * dialog.
     */
    private static ListView query(HomeActivity home, View tab, String from, String to) {
        pickCustomer(home, tab, "绿地中心");
        pickDay(tab.findViewById(R.id.startDate), from);
        pickDay(tab.findViewById(R.id.endDate), to);
        tab.findViewById(R.id.btnSave).performClick();
        return tab.findViewById(R.id.list);
    }

    @Test
    public void theTilesOpenTheirReportsUnderTheirNamesAndEachTabQueries() {
        sign("conserves", 1, 1, "2023-06-05 09:00", "2023-06-05 09:10:00", "2023-06-05 10:40:00");
        sign("visitdetails", 2, 1, "2023-06-05 14:00", "2023-06-05 14:20:00", "2023-06-05 14:50:00");
        sign("quickVisitdetails", 2, 1, "2023-06-06 11:00:00", null, null);
        HomeActivity home = logIn(BOSS, PASSWORD);
        ReportFragment hub = new ReportFragment();
        // The hub replaces the fragment tagged HOME_FRAGMENT_TAG in mFramelayout. idle() lets that
        // transaction run, so hub.getView() is not null.
        FragmentUtils.showFragment(home, R.id.mFramelayout, home.getSupportFragmentManager().findFragmentByTag(home.HOME_FRAGMENT_TAG), hub, "reports");
        idle();

        GridView tiles = hub.getView().findViewById(R.id.gridview);
        // The first tile's row view is built from the adapter and passed in, as the grid's
        // item-click listener receives it.
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        Activity attendance = next(home);
        assertEquals(AttendanceReportActivity.class, attendance.getClass());
        assertTrue(AppHost.texts(attendance).contains("员工出勤"));

        View tab = hub.getChildFragmentManager().findFragmentByTag(ReportFragment.ATTENDANCE_FRAGMENT_TAG).getView();
        // Saving before any customer is picked is refused with a toast.
        tab.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        ListView rows = query(home, tab, "2023-06-05", "2023-06-05");
        // Only 王立's conserve and 陈明's visit fall on 06-05. The quick visit is on 06-06.
        AppHost.waitFor(() -> column(rows, R.id.employeeName).equals(Arrays.asList("王立", "陈明")));

        hub.getView().findViewById(R.id.tv_report).performClick();
        idle();
        View summaryTab = hub.getChildFragmentManager().findFragmentByTag(ReportFragment.SUMMARY_FRAGMENT_TAG).getView();
        ListView summary = query(home, summaryTab, "2023-06-05", "2023-06-06");
        // Over 06-05 to 06-06 the summary tab lists only 王立, even though 陈明 has a visit and a
        // quick visit in that range.
        AppHost.waitFor(() -> column(summary, R.id.employeeName).equals(Collections.singletonList("王立")));

        hub.getView().findViewById(R.id.tv_tickling).performClick();
        idle();
        View visitTab = hub.getChildFragmentManager().findFragmentByTag(ReportFragment.VISIT_FRAGMENT_TAG).getView();
        ListView visits = query(home, visitTab, "2023-06-01", "2023-06-30");
        // The June range holds one visitdetails record at 绿地中心, shown as 1次 in tvDate.
        AppHost.waitFor(() -> column(visits, R.id.cName).equals(Collections.singletonList("绿地中心")));
        assertEquals(Collections.singletonList("1次"), column(visits, R.id.tvDate));
    }
}
