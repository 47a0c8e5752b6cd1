/*
 * Seeds one day's sign records for two employees and checks three attendance reports built from
 * them: the all-staff day, one chosen employee's visits and the unqualified summary. Each test
 * opens its report by key, sets the start and end days, presses the query button, then waits for
 * the list adapter to fill.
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

/** The staff's daily attendance, chosen employees' attendance and the unqualified attendance, from the sign records. */
public class AttendanceReportActivityTest extends ReportTest {

    /**
     * 王立 gets two records, a conserve and a visit, each signed in and out; 陈明 gets one visit
     * signed in at its set 10:00 and never signed out, the null last argument.
     */
    private void signJune5th() {
        sign("conserves", 1, 1, "2023-06-05 09:00", "2023-06-05 09:10:00", "2023-06-05 10:40:00");
        sign("visitdetails", 1, 2, "2023-06-05 14:00", "2023-06-05 14:20:00", "2023-06-05 14:50:00");
        sign("visitdetails", 2, 3, "2023-06-05 10:00", "2023-06-05 10:00:00", null);
    }

    /**
     * Sets the start day, then the end day, then runs the query; the screen checks the order of
     * the two days only when the query runs.
     */
    private void query(Activity screen, String from, String to) {
        pickDay(screen.findViewById(R.id.startDate), from);
        pickDay(screen.findViewById(R.id.endDate), to);
        click(screen, R.id.btnSave);
    }

    @Test
    public void theStaffDayShowsEachEmployeesFirstAndLastSignAndTheirMinutes() {
        signJune5th();
        Activity screen = open("fullWorkingDays");
        assertEquals(AttendanceReportActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).contains("全员考勤报表"));
        ListView list = screen.findViewById(R.id.list);
        query(screen, "2023-06-05", "2023-06-05");
        AppHost.waitFor(() -> column(list, R.id.employeeName).equals(Arrays.asList("王立", "陈明")));
        assertEquals(Arrays.asList("09:10", "10:00"), column(list, R.id.minsignTime));
        assertEquals(Arrays.asList("14:50", "未签退"), column(list, R.id.signoutTime));
        assertEquals(Arrays.asList("2", "1"), column(list, R.id.customerNum));
        // 王立's minutes, traced: worked 90 (09:10 to 10:40) + 30 (14:20 to 14:50) = 120; spanned
        // 09:10 to 14:50 = 340. 陈明, never signed out, counts 0 for both.
        assertEquals(Arrays.asList("120", "0"), column(list, R.id.factworkTime));
        assertEquals(Arrays.asList("340", "0"), column(list, R.id.totalworkTime));

        query(screen, "2023-06-06", "2023-06-06");
        assertEquals("没有查到数据", toast());
        // A day with no records toasts and leaves the adapter empty, so the earlier rows do not
        // linger.
        assertEquals(0, list.getAdapter().getCount());
        // Moving only the start past the end is refused by the query with a toast.
        pickDay(screen.findViewById(R.id.startDate), "2023-06-07");
        click(screen, R.id.btnSave);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenEmployeesShowTheirVisitsDayByDay() {
        signJune5th();
        Activity screen = open("duringThePeriodOfTheEmployee");
        assertEquals(AttendanceEmployeeReportActivity.class, screen.getClass());
        ((TextView) screen.findViewById(R.id.tv_emplpyee)).setText("");
        click(screen, R.id.btnSave);
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast());
        CompanyPersonnelActivityTest.pick(screen, R.id.tv_emplpyee, "陈明");
        assertEquals("陈明", ((TextView) screen.findViewById(R.id.tv_emplpyee)).getText().toString());
        ListView list = screen.findViewById(R.id.list);
        query(screen, "2023-06-04", "2023-06-05");
        // Over two days only one row comes back for 陈明, his single visit.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        TextView day = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.customerName);
        assertEquals("阳光酒店", day.getText().toString());
    }

    @Test
    public void unqualifiedAttendanceNamesTheLateTheShortAndTheUnsigned() {
        signJune5th();
        Activity screen = open("unqualified");
        assertEquals(UnqualifiedAttendanceReportActivity.class, screen.getClass());
        ListView list = screen.findViewById(R.id.list);
        query(screen, "2023-06-05", "2023-06-05");
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // 王立 alone is late, signed in at 09:10 against his 09:00 time while 陈明 signed in at
        // exactly 10:00; 陈明 alone never signed out; both count as short of work time, and no one
        // left early.
        assertEquals("1人", ((TextView) row.findViewById(R.id.belateemployeeNames)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.earlyemployeeNames)).getText().toString());
        assertEquals("1人", ((TextView) row.findViewById(R.id.notsignoutemployee)).getText().toString());
        assertEquals("2人", ((TextView) row.findViewById(R.id.factworktimeemployeeNames)).getText().toString());
        row.findViewById(R.id.belateemployeeNames).performClick();
        assertEquals("王立", ((TextView) screen.findViewById(R.id.showText)).getText().toString());
    }
}
