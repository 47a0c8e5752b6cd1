/*
 * Robolectric tests of the contacts tab after login. The tests read the ListView's adapter items
 * as names from customer or employee rows, and drive the search box and the side letter bar.
 * Colleagues show first. The customer list appears after clicking its switch, and showCustomers
 * clicks until the expected count is listed. Search text is typed and idled before reading, and
 * letters such as "zx" and "LD" match as well as characters from a name.
 */
package com.zenmelia.seedling.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.sidebar.SideBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The contacts tab: colleagues and customers by first letter, the search and the letter bar. */
public class LinkmanFragmentTest extends AppTest {

    /** The names the list shows, in order. */
    private static List<String> names(HomeActivity home) {
        // The adapter may be null before the first load; the loop condition then treats the list
        // as empty.
        ListAdapter adapter = ((ListView) home.findViewById(R.id.list_view)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Each item is either a CustomerVo or an EmployeeObj; any other type would fail the
            // cast.
            names.add(item instanceof CustomerVo ? ((CustomerVo) item).getName() : ((EmployeeObj) item).getEmployeeName());
        }
        return names;
    }

    private static void showCustomers(HomeActivity home, int count) {
        // The click sits inside the condition, so each time waitFor evaluates it the customer
        // switch is clicked again before the count is checked.
        AppHost.waitFor(() -> {
            click(home, R.id.ll_customer);
            return names(home).size() == count;
        });
    }

    private static void type(HomeActivity home, String text) {
        // idle after typing lets the filtered result reach the list before it is read.
        type(home, R.id.et_search, text);
        idle();
    }

    @Test
    public void bossFindsColleaguesAndCustomersByLetterAndSearch() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        HomeActivityTest.tapTab(home, 1);
        AppHost.waitFor(() -> names(home).size() == 3);
        assertEquals(Arrays.asList("陈明", "王立", "赵新"), names(home));
        View first = ((ListView) home.findViewById(R.id.list_view)).getChildAt(0);
        // The first row carries the "C" group header, and its phone line has the prefix the layout
        // adds.
        assertEquals("C", ((TextView) first.findViewById(R.id.txt_letter_category)).getText().toString());
        assertEquals("电话:13800000002", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
        type(home, "zx");
        assertEquals(Arrays.asList("赵新"), names(home));
        // Clearing the search restores the full colleague list before switching to customers.
        type(home, "");

        showCustomers(home, 5);
        assertEquals(Arrays.asList("滨江写字楼", "华联商厦", "绿地中心", "星河湾物业", "阳光酒店"), names(home));
        first = ((ListView) home.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals("联系人:吴芳", ((TextView) first.findViewById(R.id.tv_job)).getText().toString());
        // Upper-case letters match too.
        type(home, "LD");
        assertEquals(Arrays.asList("绿地中心"), names(home));
        type(home, "商");
        assertEquals(Arrays.asList("华联商厦"), names(home));
    }

    @Test
    public void anInspectorSeesTheCustomersTheyServeAndTheLetterBarJumps() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        HomeActivityTest.tapTab(home, 1);
        AppHost.waitFor(() -> names(home).size() == 3);
        // The inspector sees three customers here, where the boss sees five.
        showCustomers(home, 3);
        assertEquals(Arrays.asList("滨江写字楼", "华联商厦", "绿地中心"), names(home));

        SideBar bar = home.findViewById(R.id.side_bar);
        TextView letter = home.findViewById(R.id.txt_show_current_letter);
        ListView list = home.findViewById(R.id.list_view);
        long now = SystemClock.uptimeMillis();
        // A touch at x = 5 and five sixths of the bar's height lands on "L". The overlay shows
        // that letter, and the list jumps to position 2, the first customer under it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 5 / 6f, 0));
        idle();
        assertEquals("L", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(2, list.getFirstVisiblePosition());
        // Lifting the finger hides the letter overlay again.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, bar.getHeight() * 5 / 6f, 0));
        assertEquals(View.GONE, letter.getVisibility());
    }
}
