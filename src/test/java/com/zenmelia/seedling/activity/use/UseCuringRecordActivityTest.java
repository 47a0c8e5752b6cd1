/*
 * Covers the curing-record list as the boss and holds the shared steps the other list tests
 * import. These steps open an apps-tab entry by its menu method, pick a date through the date
 * dialog, answer the personnel picker, and read rows of the screen's mRecyclerview. openMenu walks
 * the tab's groups with entry, a recursive search for the grid cell whose tag carries the method.
 * The test filters by start date, opens a plan's details, narrows to one employee, and checks that
 * an end date before the start is refused.
 */
package com.zenmelia.seedling.activity.use;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.activity.home.CuringDetailsActivity;
import com.zenmelia.seedling.activity.home.EditCuringActivityTest;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The curing records of a date range, of the user's team or of one employee, opening a plan's details. */
public class UseCuringRecordActivityTest extends AppTest {

    /** Taps the entry of the apps tab that calls this method and returns the screen it opens. */
    public static Activity openMenu(HomeActivity home, String method) {
        // Tab index 2 is the one holding the app groups.
        HomeActivityTest.tapTab(home, 2);
        RecyclerView groups = home.findViewById(R.id.rv_Uses);
        AppHost.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        // Each group is scrolled to and laid out before its holder is read, because
        // findViewHolderForAdapterPosition gives null for positions that are not laid out.
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            idle();
            View entry = entry(groups.findViewHolderForAdapterPosition(i).itemView, method);
            if (entry != null) {
                entry.performClick();
                idle();
                return next(home);
            }
        }
        // Reached only when no group holds the method, so a missing entry fails with the method's
        // name.
        throw new AssertionError("no menu entry " + method);
    }

    /**
     * Depth-first search for the cell whose AppMenuResource tag has this method; returns null when
     * none matches. GridView is tested before ViewGroup because a GridView is itself a ViewGroup;
     * in the other order its cells would be searched as plain groups and their tags never
     * compared. Only the grid's current children are checked. Every cell must hold an ll_parent
     * tagged with an AppMenuResource, or the lookup throws.
     */
    private static View entry(View view, String method) {
        if (view instanceof GridView) {
            for (int i = 0; i < ((GridView) view).getChildCount(); i++) {
                View entry = ((GridView) view).getChildAt(i).findViewById(R.id.ll_parent);
                if (method.equals(((AppMenuResource) entry.getTag()).getMethod())) {
                    return entry;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View entry = entry(((ViewGroup) view).getChildAt(i), method);
                if (entry != null) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** Sets a date field as a user does: taps it and picks the day. */
    public static void pickDate(Activity screen, int field, String day) {
        click(screen, field);
        // Splits a year-month-day string on '-' into three ints in that order. Any other shape
        // fails in parseInt or on the array index.
        String[] parts = day.split("-");
        EditCuringActivityTest.pick(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** The colleague picked on the personnel list, as that list answers it. */
    public static void pickEmployee(StubServer server, Activity screen, int field, String employeeId) {
        // The tap starts the personnel list; the test reads that intent instead of running the
        // screen.
        click(screen, field);
        Intent personnel = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyPersonnelActivity.class.getName(), personnel.getComponent().getClassName());
        // The screen asks with this type string, and the answer below is posted under the same
        // one.
        assertEquals("汇报对象", personnel.getStringExtra("type"));
        HashMap<Integer, EmployeeObj> picked = new HashMap<>();
        // The employee is the stub store record with this tid, read as an EmployeeObj and put at
        // map key 0.
        picked.put(0, new Gson().fromJson(server.store.first("employees", "tid", employeeId), EmployeeObj.class));
        // Answers the way the personnel list does, by posting the choice on the default EventBus.
        EventBus.getDefault().post(new EventListObj<>(picked, "汇报对象"));
    }

    /**
     * Counts the adapter's items, so rows that are not laid out are counted too.
     */
    public static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.mRecyclerview)).getAdapter().getItemCount();
    }

    /**
     * Scrolls to row i and lets layout run so its holder exists; the view returned is the one
     * bound to position i at this moment.
     */
    public static View row(Activity screen, int i) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBossReadsHisTeamsCuringThenOneEmployeesAndOpensAPlan() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // The "maintenanceRecord" entry opens UseCuringRecordActivity.
        Activity records = openMenu(home, "maintenanceRecord");
        assertEquals(UseCuringRecordActivity.class, records.getClass());

        pickDate(records, R.id.tv_start_time, "2024-05-01");
        // From the start date the team has two records: one not started, one finished.
        AppHost.waitFor(() -> rows(records) == 2);
        assertEquals("华联商厦", text(row(records, 0), R.id.tv_customer_name));
        assertEquals("未开始", text(row(records, 0), R.id.tv_status));
        assertEquals("阳光酒店", text(row(records, 1), R.id.tv_customer_name));
        assertEquals("已完成", text(row(records, 1), R.id.tv_status));
        assertEquals("1小时30分钟", text(row(records, 1), R.id.tv_long_time));

        row(records, 0).findViewById(R.id.ll_parent).performClick();
        // Tapping row 0 starts CuringDetailsActivity with the record of tid 1 under KEY_VO.
        Intent details = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(CuringDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, ((AttendanceVo) details.getSerializableExtra(CuringDetailsActivity.KEY_VO)).getTid());

        pickEmployee(server, records, R.id.tv_user, "2");
        // Employee 2 has no records in the range, so the list empties while the field shows his
        // name.
        AppHost.waitFor(() -> rows(records) == 0);
        assertEquals("陈明", ((TextView) records.findViewById(R.id.tv_user)).getText().toString());

        // An end date earlier than the start date is refused with a toast.
        pickDate(records, R.id.tv_end_time, "2024-04-01");
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
    }
}
