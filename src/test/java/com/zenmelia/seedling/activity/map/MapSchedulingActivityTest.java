/*
 * Seeds a plan already signed in today at a sign point, opens the map from the task list's
 * right-hand button, and waits until the map camera centres on that point. One test uses an
 * inspector's inspection plan. The other has the boss search an employee by name, first checking
 * that an empty search only shows a toast.
 */
package com.zenmelia.seedling.activity.map;

import android.app.Activity;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The map of today's sign points, the employee's own (camera on the earliest) and, for a leader, an employee's by name. */
public class MapSchedulingActivityTest extends MapTest {

    /** A plan of the employee signed in today at the point. */
    private void signedToday(String table, int employeeId, double lat, double lng) {
        // plan() inserts an unsigned plan dated today; the properties set after it mark it signed
        // in at 09:05 today with the coordinates the camera is expected to reach.
        JsonObject plan = plan(table, "签到", 1, employeeId);
        plan.addProperty("signin", 1);
        plan.addProperty("signTime", LocalDate.now() + " 09:05:00");
        plan.addProperty("signlat", lat);
        plan.addProperty("signlon", lng);
    }

    private static void waitForCamera(Activity map, double lat, double lng) {
        AppHost.waitFor(() -> {
            LatLng target = ((MapView) map.findViewById(R.id.bmapView)).getMap().getCameraPosition().target;
            // Both coordinates must be within 1e-4 degrees, so small rounding by the map passes,
            // e.g. 31.23031 still matches 31.2303.
            return Math.abs(target.latitude - lat) < 1e-4 && Math.abs(target.longitude - lng) < 1e-4;
        });
    }

    @Test
    public void anInspectorSeesHisInspectionSignPoint() {
        signedToday("visitdetails", 2, 31.2303, 121.4903);
        Activity tasks = tapHomeRow(logIn(INSPECTOR, PASSWORD), "巡检任务");
        click(tasks, R.id.right_toRightLayout);
        Activity map = next(tasks);
        assertEquals(MapSchedulingActivity.class, map.getClass());
        waitForCamera(map, 31.2303, 121.4903);
    }

    @Test
    public void theBossAsLeaderSearchesAnEmployeesCuringSignPoints() {
        signedToday("conserves", 1, 31.2302, 121.4902);
        Activity tasks = tapHomeRow(logIn(BOSS, PASSWORD), "养护任务");
        click(tasks, R.id.right_toRightLayout);
        Activity map = next(tasks);
        // Searching before any name is typed gives only the toast checked next.
        click(map, R.id.tv_search);
        assertEquals("请输入员工姓名", toast());
        type(map, R.id.et_map_search, "王立");
        click(map, R.id.tv_search);
        waitForCamera(map, 31.2302, 121.4902);
    }
}
