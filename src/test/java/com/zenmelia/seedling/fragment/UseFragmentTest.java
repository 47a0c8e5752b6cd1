/*
 * Checks the home screen's apps tab against the menu the stub server stores per user, a
 * three-level list of groups, categories and leaves. A test opens tab 2 and waits for the menu to
 * load. It then walks every rendered entry by scrolling the group RecyclerView and descending into
 * each group's GridView. Each entry is clicked, and the test checks which activity follows or
 * which toast shows. The second test changes user 2's stored list before opening the tab, and the
 * change then appears on screen.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.activity.archives.ArchivesListForOperationActivity;
import com.zenmelia.seedling.activity.matter.ConsumableListActivity;
import com.zenmelia.seedling.activity.matter.EquipmentListActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.modle.AppMenuResource;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The apps tab shows the server's menu and each entry opens its screen. */
public class UseFragmentTest extends AppTest {

    /** The menu's entries as they show, group by group. */
    private static List<View> entries(HomeActivity home) {
        // Each group is one row of this RecyclerView; scrolling to the position and running idle
        // binds the row, since findViewHolderForAdapterPosition only finds holders that are laid
        // out.
        RecyclerView groups = home.findViewById(R.id.rv_Uses);
        List<View> entries = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            idle();
            collect(groups.findViewHolderForAdapterPosition(i).itemView, entries);
        }
        return entries;
    }

    private static void collect(View view, List<View> entries) {
        // Searches a group row depth-first until it reaches a GridView with an adapter, then takes
        // the ll_parent view of each of its children; a GridView without an adapter is searched
        // like any other ViewGroup.
        if (view instanceof GridView && ((GridView) view).getAdapter() != null) {
            for (int i = 0; i < ((GridView) view).getChildCount(); i++) {
                entries.add(((GridView) view).getChildAt(i).findViewById(R.id.ll_parent));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), entries);
            }
        }
    }

    /** The leaves' methods of the seeded menu, the settings group (1) left out. */
    private List<String> seededMethods() {
        List<String> methods = new ArrayList<>();
        // User 1 is the boss; each leaf's method is the value the matching entry carries in its
        // AppMenuResource tag, and the leaves are read in the order the screen shows them.
        for (JsonElement group : server.store.first("users", "userId", "1").getAsJsonArray("sjResourceVoList")) {
            // Group 1 is left out because the tab does not show it, which the test checks by the
            // absence of its title "系统设置".
            if (group.getAsJsonObject().get("resourceId").getAsInt() == 1) {
                continue;
            }
            for (JsonElement category : group.getAsJsonObject().getAsJsonArray("xaCmsSjResourceList")) {
                for (JsonElement leaf : category.getAsJsonObject().getAsJsonArray("xaCmsSjResourceList")) {
                    methods.add(leaf.getAsJsonObject().get("method").getAsString());
                }
            }
        }
        return methods;
    }

    @Test
    public void everyEntryOfTheBossMenuOpensItsScreen() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        HomeActivityTest.tapTab(home, 2);
        // Four group rows appear only after the menu request returns, so waiting on that count
        // also waits for the server.
        AppHost.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_Uses)).getAdapter().getItemCount() == 4);
        assertFalse(AppHost.texts(home).contains("系统设置"));

        List<String> methods = new ArrayList<>();
        Map<String, Activity> screens = new HashMap<>();
        for (View entry : entries(home)) {
            String method = ((AppMenuResource) entry.getTag()).getMethod();
            methods.add(method);
            entry.performClick();
            idle();
            // AppHost.follow yields the activity the click started, or null when nothing started.
            // Finishing it before the next entry keeps the home activity's started-activity queue
            // tied to one click at a time.
            Activity screen = AppHost.follow(home);
            assertNotNull(method, screen);
            screens.put(method, screen);
            screen.finish();
        }
        // Comparing with the seeded list checks both that every seeded leaf is shown and the order
        // they appear in; the count of 36 also makes an emptied seed fail.
        assertEquals(seededMethods(), methods);
        assertEquals(36, methods.size());
        assertEquals(ArchivesListForOperationActivity.class, screens.get("theCustomerBill").getClass());
        // The "operation" extra is read with a default of 0, so an entry that starts the right
        // class without the extra still fails.
        assertEquals(14540236, screens.get("theCustomerBill").getIntent().getIntExtra("operation", 0));
        assertEquals(WarehouseInfoActivity.class, screens.get("customersWarehouse").getClass());
        assertEquals(14540239, screens.get("customersWarehouse").getIntent().getIntExtra("operation", 0));
        assertEquals(ConsumableListActivity.class, screens.get("consumables").getClass());
        assertEquals(EquipmentListActivity.class, screens.get("equipment").getClass());
    }

    @Test
    public void theMenuIsTheServersAndAnUnknownEntryIsPromised() {
        // Builds one group holding one category holding one leaf, in the server's stored shape,
        // and appends it to user 2's list; the leaf's method, inspectionRanking, is one the app
        // opens no screen for.
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        JsonObject leaf = new JsonObject();
        leaf.addProperty("resourceId", 140);
        leaf.addProperty("resourceName", "巡检排行");
        leaf.addProperty("method", "inspectionRanking");
        JsonArray leaves = new JsonArray();
        leaves.add(leaf);
        JsonObject category = new JsonObject();
        category.addProperty("resourceId", 53);
        category.addProperty("resourceName", "排行");
        category.add("xaCmsSjResourceList", leaves);
        JsonArray categories = new JsonArray();
        categories.add(category);
        JsonObject group = new JsonObject();
        group.addProperty("resourceId", 6);
        group.addProperty("resourceName", "统计");
        group.add("xaCmsSjResourceList", categories);
        server.store.first("users", "userId", "2").getAsJsonArray("sjResourceVoList").add(group);

        HomeActivityTest.tapTab(home, 2);
        AppHost.waitFor(() -> AppHost.texts(home).contains("巡检排行"));
        View ranking = null;
        for (View entry : entries(home)) {
            if ("inspectionRanking".equals(((AppMenuResource) entry.getTag()).getMethod())) {
                ranking = entry;
            }
        }
        // The unknown method starts no activity and only shows the toast, and the new group's
        // title on screen shows the menu follows the server's list.
        ranking.performClick();
        idle();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.follow(home));
        assertTrue(AppHost.texts(home).contains("统计"));
    }
}
