/*
 * Robolectric tests of the home screen's "+" popup, driven as a user would drive it. open clicks
 * the show button and takes the application's latest popup; slots reads the eight fixed slot
 * layouts, and grid reads the GridView adapter. tapSlot and tapGrid reopen the popup for every
 * tap, click, idle and return the next started intent, and tapGrid swipes to the second page
 * before it touches a cell. Each test logs in with one account and compares the slot and grid
 * names with that account's menu. It then checks the screen and extras each entry starts, or the
 * toast shown when it starts nothing.
 */
package com.zenmelia.seedling.dialog;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListForOperationActivity;
import com.zenmelia.seedling.activity.home.EditCuringActivity;
import com.zenmelia.seedling.activity.home.EditPollingActivity;
import com.zenmelia.seedling.activity.management.QuicklyPollingActivity;
import com.zenmelia.seedling.activity.management.SalesPlanningActivity;
import com.zenmelia.seedling.activity.map.MapServiceActivity;
import com.zenmelia.seedling.activity.map.SignTempActivity;
import com.zenmelia.seedling.activity.matter.ConsumableListActivity;
import com.zenmelia.seedling.activity.matter.EquipmentListActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.activity.warehouse.FeedbackTypeActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseOperationActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The "+" popup: the user's first eight menu resources as slots, and the grid of quick adds. */
public class MainInputPopupTest extends AppTest {
    /**
     * Slot ids in display order; a slot number passed to tapSlot indexes this array, so only 0 to
     * 7 are valid.
     */
    private static final int[] SLOTS = {R.id.menu_layout1, R.id.menu_layout2, R.id.menu_layout3, R.id.menu_layout4,
            R.id.menu_layout5, R.id.menu_layout6, R.id.menu_layout7, R.id.menu_layout8};

    /**
     * Returns the content view only while the popup is showing, and null otherwise; the popup is
     * looked up as the latest one on the application shadow.
     */
    private static View open(HomeActivity home) {
        click(home, R.id.show);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.isShowing() ? popup.getContentView() : null;
    }

    /** The slots' names, "" for a slot that does not show. */
    private static List<String> slots(View popup) {
        List<String> names = new ArrayList<>();
        for (int slot : SLOTS) {
            View layout = popup.findViewById(slot);
            // Each slot is a ViewGroup whose second child holds its name; a hidden slot adds "",
            // so the list always has eight entries whose positions line up with SLOTS.
            names.add(layout.getVisibility() == View.VISIBLE ? ((TextView) ((android.view.ViewGroup) layout).getChildAt(1)).getText().toString() : "");
        }
        return names;
    }

    private static Intent tapSlot(HomeActivity home, int slot) {
        // A fresh popup is opened for every tap, because tapping a slot dismisses it, as the
        // assertion below checks.
        View popup = open(home);
        popup.findViewById(SLOTS[slot]).performClick();
        idle();
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Null when the slot started no activity, as for the slots that only show a toast.
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    /** The grid's entries' names. */
    private static List<String> grid(View popup) {
        GridView grid = popup.findViewById(R.id.gridview);
        List<String> names = new ArrayList<>();
        // Names are taken from the adapter items in adapter order, and tapGrid uses that order as
        // the cell position.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AppMenuResource) grid.getAdapter().getItem(i)).getResourceName());
        }
        return names;
    }

    /** Taps the grid entry with this name as a user does (on its icon where it has one) and returns what it starts. */
    private static Intent tapGrid(HomeActivity home, String name) {
        View popup = open(home);
        swipeToTheGrid(popup);
        GridView grid = popup.findViewById(R.id.gridview);
        // For an unknown name, indexOf gives -1 and getChildAt returns null. The lookup also
        // assumes each child index equals its adapter position.
        int position = grid(popup).indexOf(name);
        View cell = grid.getChildAt(position);
        View icon = cell.findViewById(R.id.menu_layout);
        // Some cells handle taps on their icon view and others through the grid's item click;
        // checking for a listener picks the path a real tap would reach.
        if (icon.hasOnClickListeners()) {
            icon.performClick();
        } else {
            grid.performItemClick(cell, position, position);
        }
        idle();
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    /** The grid is the popup's second page: a sideways drag brings it in. */
    private static void swipeToTheGrid(View popup) {
        // The drag runs from 90% to 10% of the page width at mid-height, spread over 150 ms of
        // event time, which is a leftward swipe; the second page is screen index 1.
        MainPopupScrollLayout pages = popup.findViewById(R.id.ScrollLayoutTest);
        float y = pages.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pages.getWidth() * 0.9f, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, pages.getWidth() * 0.5f, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, pages.getWidth() * 0.1f, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, pages.getWidth() * 0.1f, y, 0));
        // Idling the main looper for one second lets the page scroll settle before getCurScreen is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pages.getCurScreen());
    }

    /**
     * A null intent gives a NullPointerException, so this is only called where a screen is
     * expected.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachOfTheBossSlotsAndGridEntriesOpensItsScreen() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        View popup = open(home);
        // For the boss all eight slots show a name.
        assertEquals(Arrays.asList("签到", "快速巡检", "客户对账", "客户地图", "售后服务", "协同反馈", "销售", "客户仓库"), slots(popup));
        assertEquals(Arrays.asList("销售", "新增巡检", "新增养护", "增加", "退植", "同品种更换", "异品种更换", "消耗品", "设备", "维修服务"),
                grid(popup));
        // The one-second idle after the close icon lets the dismissal finish before isShowing is
        // checked.
        popup.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        assertEquals(SignTempActivity.class.getName(), screen(tapSlot(home, 0)));
        // A null intent plus a toast: with no "vendordata" preference stored, quick polling opens
        // nothing.
        assertNull(tapSlot(home, 1));
        assertEquals("您还未签到", ShadowToast.getTextOfLatestToast());
        Intent bill = tapSlot(home, 2);
        assertEquals(ArchivesListForOperationActivity.class.getName(), screen(bill));
        // The operation extra tells apart the two entries that open
        // ArchivesListForOperationActivity; getIntExtra returns the default 0 when the extra is
        // absent, so a missing extra fails the check.
        assertEquals(14540236, bill.getIntExtra("operation", 0));
        assertEquals(MapServiceActivity.class.getName(), screen(tapSlot(home, 3)));
        assertEquals(FeedbackTypeActivity.class.getName(), screen(tapSlot(home, 4)));
        assertEquals(SynergismTicklingActivity.class.getName(), screen(tapSlot(home, 5)));
        Intent plan = tapSlot(home, 6);
        assertEquals(SalesPlanningActivity.class.getName(), screen(plan));
        assertEquals(268434090, plan.getIntExtra("model", 0));
        Intent warehouse = tapSlot(home, 7);
        assertEquals(ArchivesListForOperationActivity.class.getName(), screen(warehouse));
        assertEquals(14540287, warehouse.getIntExtra("operation", 0));

        assertEquals(SalesPlanningActivity.class.getName(), screen(tapGrid(home, "销售")));
        assertEquals(EditPollingActivity.class.getName(), screen(tapGrid(home, "新增巡检")));
        assertEquals(EditCuringActivity.class.getName(), screen(tapGrid(home, "新增养护")));
        // Same pattern as quick polling: this entry shows a toast instead of opening a screen.
        assertNull(tapGrid(home, "增加"));
        assertEquals("请至iPad端进行增加操作", ShadowToast.getTextOfLatestToast());
        // The three warehouse web entries carry consecutive operation codes, starting at this
        // value and rising by one per entry in the listed order.
        int operation = 14540237;
        for (String name : Arrays.asList("退植", "同品种更换", "异品种更换")) {
            Intent web = tapGrid(home, name);
            assertEquals(WarehouseWebListActivity.class.getName(), screen(web));
            assertEquals(operation++, web.getIntExtra("operation", 0));
        }
        assertEquals(ConsumableListActivity.class.getName(), screen(tapGrid(home, "消耗品")));
        assertEquals(EquipmentListActivity.class.getName(), screen(tapGrid(home, "设备")));
        assertEquals(MaintainActivity.class.getName(), screen(tapGrid(home, "维修服务")));
    }

    @Test
    public void anInspectorsSlotsSkipTheIdentitiesAndQuickPollingNeedsASignIn() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        View popup = open(home);
        // Empty strings mark hidden slots, so for this account indexes 2, 5, 6 and 7 show nothing.
        assertEquals(Arrays.asList("签到", "快速巡检", "", "客户档案", "增加售后", "", "", ""), slots(popup));
        assertEquals(Arrays.asList("新增巡检", "增加", "退植", "同品种更换", "异品种更换", "消耗品", "设备", "维修服务"), grid(popup));
        // A hidden slot also has no click listener, so tapping it cannot start anything.
        assertNull(Shadows.shadowOf((View) popup.findViewById(SLOTS[2])).getOnClickListener());
        popup.findViewById(R.id.iv_close).performClick();

        assertEquals(ArchivesListActivity.class.getName(), screen(tapSlot(home, 3)));
        assertEquals(WarehouseOperationActivity.class.getName(), screen(tapSlot(home, 4)));
        // Storing a customer under "vendordata" lets quick polling open, and that customer comes
        // back in the "visitdetail_vo" extra.
        CustomerVo signedAt = new CustomerVo();
        signedAt.setName("华联商厦");
        PreferencesUtil.setPreferences(home, "vendordata", signedAt);
        // Quick polling is tapped last, so the earlier slots are checked while no customer is
        // stored.
        Intent polling = tapSlot(home, 1);
        assertEquals(QuicklyPollingActivity.class.getName(), screen(polling));
        assertEquals("华联商厦", ((CustomerVo) polling.getSerializableExtra("visitdetail_vo")).getName());
    }
}
