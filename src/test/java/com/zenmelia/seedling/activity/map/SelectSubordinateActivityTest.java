/*
 * Walks as the boss from the work-to-add screen through the curing list and its new-plan form to
 * the subordinate picker. It waits for the list to load, confirms with nothing picked to get a
 * toast, then picks one entry and checks that its name is shown back on the form.
 */
package com.zenmelia.seedling.activity.map;

import android.app.Activity;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.home.WorkAddTypeActivity;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The subordinate picked for a new curing plan (from the work to add, opened with its intent) goes back to the form. */
public class SelectSubordinateActivityTest extends MapTest {

    @Test
    public void theBossPicksASubordinateForACuringPlan() {
        logIn(BOSS, PASSWORD);
        WorkAddTypeActivity types = AppHost.launch(WorkAddTypeActivity.class);
        click(types, R.id.curingLayout);
        Activity curing = next(types);
        click(curing, R.id.rightLayout);
        Activity form = next(curing);
        click(form, R.id.ll_employee);
        Activity picker = next(form);
        assertEquals(SelectSubordinateActivity.class, picker.getClass());
        // Waiting for a known entry ensures the list has loaded before the empty confirm is tried.
        AppHost.waitFor(() -> withText(picker.findViewById(R.id.list_view), "陈明") != null);
        click(picker, R.id.rightLayout);
        assertEquals("请选择客户", toast());
        pickCustomer(picker, "赵新");
        assertEquals("赵新", ((TextView) form.findViewById(R.id.tv_employee)).getText().toString());
    }
}
