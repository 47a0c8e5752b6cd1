/*
 * Provides picker helpers used by other tests, and tests the colleague picker both from the
 * synergy task form and in its map mode. names() reads the adapter's items. tap() and checked()
 * scroll a row into view before touching it. pick() opens the picker from a caller's field, taps
 * the names and confirms. The picker fills its list after opening, so name lookups run inside or
 * after a wait for the names to appear.
 */
package com.zenmelia.seedling.activity.synergy;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.sidebar.SideBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picking colleagues: the company's other employees by letter, the pinyin search, one or several chosen. */
public class CompanyPersonnelActivityTest extends AppTest {

    /** The names the picker's list shows. */
    public static List<String> names(Activity picker) {
        ListView list = picker.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        // With no adapter yet the result is empty, which lets callers poll until the list loads.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Each item must be an EmployeeObj or a CustomerVo. Any other type throws
            // ClassCastException.
            names.add(item instanceof EmployeeObj ? ((EmployeeObj) item).getName() : ((com.zenmelia.seedling.modle.CustomerVo) item).getName());
        }
        return names;
    }

    /** Taps the rows of these names in the picker's list. */
    public static void tap(Activity picker, String... names) {
        ListView list = picker.findViewById(R.id.list_view);
        for (String name : names) {
            // The wait covers the list still loading or changing after a search.
            AppHost.waitFor(() -> names(picker).contains(name));
            int position = names(picker).indexOf(name);
            // setSelection scrolls the row into view. A ListView holds children only for visible
            // rows, so the child index is the position minus the first visible position.
            list.setSelection(position);
            idle();
            // A tap toggles the row's choice, so tapping a chosen name again removes it.
            list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
            idle();
        }
    }

    /** On the caller, taps the field that opens the picker, picks these names and confirms. */
    public static void pick(Activity caller, int field, String... names) {
        click(caller, field);
        Activity picker = next(caller);
        tap(picker, names);
        click(picker, R.id.rightLayout);
        // The assertion fails if the picker refuses the choice and stays open, as it does when
        // nothing is picked.
        assertTrue(picker.isFinishing());
    }

    /** Touches the letter bar at this share of its height, as a finger does. */
    public static String touchLetter(Activity picker, float share) {
        SideBar bar = picker.findViewById(R.id.side_bar);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, at x = 5 and y = share × bar height. The letter then shown
        // in txt_show_current_letter is returned.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * share, 0));
        idle();
        return ((TextView) picker.findViewById(R.id.txt_show_current_letter)).getText().toString();
    }

    private static boolean checked(Activity picker, String name) {
        ListView list = picker.findViewById(R.id.list_view);
        int position = names(picker).indexOf(name);
        list.setSelection(position);
        idle();
        // The checked state is read from cb_check's selected flag.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.cb_check).isSelected();
    }

    @Test
    public void theOtherColleaguesShowByLetterAndPinyinAndTheChosenComeBackToTheForm() {
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        click(list, R.id.rightLayout);
        SynergismTaskActivity task = (SynergismTaskActivity) next(list);
        click(task, R.id.tv_company);
        Activity picker = next(task);
        // Only the two other employees are listed, not the logged-in boss.
        AppHost.waitFor(() -> names(picker).size() == 2);
        assertEquals(Arrays.asList("陈明", "赵新"), names(picker));
        // A touch at 90% of the bar's height gives Z and scrolls the list to 赵新 at position 1.
        assertEquals("Z", touchLetter(picker, 0.9f));
        assertEquals(1, ((ListView) picker.findViewById(R.id.list_view)).getFirstVisiblePosition());
        type(picker, R.id.et_search, "zx");
        assertEquals(Collections.singletonList("赵新"), names(picker));
        // Clearing the search brings both names back for the taps below.
        type(picker, R.id.et_search, "");
        click(picker, R.id.rightLayout);
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the picker open.
        assertFalse(picker.isFinishing());

        tap(picker, "陈明", "赵新");
        click(picker, R.id.rightLayout);
        // The chosen names come back joined by commas in list order.
        assertEquals("陈明,赵新", SynergismTaskActivityTest.text(task, R.id.tv_company));
        click(task, R.id.tv_company);
        Activity again = next(task);
        AppHost.waitFor(() -> names(again).size() == 2);
        assertTrue(checked(again, "陈明"));
        assertTrue(checked(again, "赵新"));
        // Tapping a checked name unchecks it, leaving only 赵新.
        tap(again, "陈明");
        click(again, R.id.rightLayout);
        assertEquals("赵新", SynergismTaskActivityTest.text(task, R.id.tv_company));
    }

    @Test
    public void theMapsPickerTakesOneToFiveColleagues() {
        // Four more vendor-1 employees bring the picker to six names, one more than the map mode
        // accepts.
        for (String name : new String[]{"钱一", "孙二", "李三", "周四"}) {
            JsonObject employee = new JsonObject();
            employee.addProperty("name", name);
            employee.addProperty("vendorId", 1);
            server.store.insert("employees", employee);
        }
        logIn(BOSS, PASSWORD);
        // The map extra switches the picker to the mode that caps the choice at five.
        Activity picker = AppHost.launch(CompanyPersonnelActivity.class, new Intent().putExtra("map", "y"));
        AppHost.waitFor(() -> names(picker).size() == 6);
        click(picker, R.id.rightLayout);
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        tap(picker, "陈明", "赵新", "钱一", "孙二", "李三", "周四");
        click(picker, R.id.rightLayout);
        // Six chosen names are refused with a toast.
        assertEquals("选择人员不能超过5个", ShadowToast.getTextOfLatestToast());
        // Tapping 周四 again drops it, leaving five, which the picker accepts before it finishes.
        tap(picker, "周四");
        click(picker, R.id.rightLayout);
        assertTrue(picker.isFinishing());
    }
}
