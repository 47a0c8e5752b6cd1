/*
 * Checks the two field-work menus. tapTile taps a tile and returns the class name of the activity
 * it starts. The boss's mission menu opens the three personal work screens. For the department
 * menu, the test first removes one resource from the boss's server record, then checks that the
 * sale tile is hidden and starts nothing while the other two tiles still open their screens.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The field-manager menu opens my curing, inspection and sales work; the department menu opens the department's. */
public class FieldManagerOperationActivityTest extends ManagementTest {

    /**
     * A tile that starts nothing leaves no next intent, so getComponent throws here.
     */
    private static String tapTile(Activity menu, int tile) {
        menu.findViewById(tile).performClick();
        return Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bossOpensEachKindOfMyWork() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        Activity menu = openMenu(home, "mission");
        assertEquals(FieldManagerOperationActivity.class, menu.getClass());
        assertEquals(CuringManagementActivity.class.getName(), tapTile(menu, R.id.curingLayout));
        assertEquals(OnSiteInspectionManagementActivity.class.getName(), tapTile(menu, R.id.inspectionLayout));
        assertEquals(SaleManagementActivity.class.getName(), tapTile(menu, R.id.saleLayout));
    }

    @Test
    public void theTilesFollowTheUsersIdentities() {
        JsonArray resources = server.store.first("users", "userId", "1").getAsJsonArray("xaCmsAPPResourceList");
        // Loops over a deep copy while removing from the real array, so every entry with
        // resourceId 7 leaves the stored record before login.
        for (JsonElement resource : resources.deepCopy()) {
            if (resource.getAsJsonObject().get("resourceId").getAsInt() == 7) {
                resources.remove(resource);
            }
        }
        HomeActivity home = logIn(BOSS, PASSWORD);
        Activity department = openMenu(home, "departmentTask");
        assertEquals(DepartmentTaskActivity.class, department.getClass());
        // The sale tile is hidden, and tapping it anyway must start nothing.
        assertEquals(View.GONE, department.findViewById(R.id.saleLayout).getVisibility());
        department.findViewById(R.id.saleLayout).performClick();
        assertEquals(null, Shadows.shadowOf(department).getNextStartedActivity());
        assertEquals(DepartmentCuringTaskActivity.class.getName(), tapTile(department, R.id.curingLayout));
        assertEquals(DepartmentPollingTaskActivity.class.getName(), tapTile(department, R.id.inspectionLayout));
    }
}
