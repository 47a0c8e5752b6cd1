/*
 * Opens the customer map from the home popup as the boss and waits until the count shows more than
 * two and the area request has been answered. It then picks an employee in the spinner, expects a
 * smaller non-zero count, and checks that an empty search shows a toast.
 */
package com.zenmelia.seedling.activity.map;

import android.app.Activity;
import android.widget.TextView;

import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The customer map from the "+" popup: a leader's customers, then those of the employee picked; a search needs a name. */
public class MapServiceActivityTest extends MapTest {

    private static int count(Activity map) {
        String shown = ((TextView) map.findViewById(R.id.cusCount)).getText().toString();
        // Only the digits are kept, so a label of "count 12" reads as 12; an empty label gives -1
        // so the waits keep polling.
        return shown.isEmpty() ? -1 : Integer.parseInt(shown.replaceAll("\\D", ""));
    }

    @Test
    public void theBossPicksAnEmployeesCustomers() {
        Activity map = popup(logIn(BOSS, PASSWORD), R.id.menu_layout4);
        assertEquals(MapServiceActivity.class, map.getClass());
        AppHost.waitFor(() -> count(map) > 2 && server.answered.containsKey("/mmglpt/m/customer/getArea"));
        int all = count(map);
        choose(map, "赵新");
        AppHost.waitFor(() -> count(map) > 0 && count(map) < all);
        click(map, R.id.tv_search);
        assertEquals("请输入员工姓名", toast());
    }
}
