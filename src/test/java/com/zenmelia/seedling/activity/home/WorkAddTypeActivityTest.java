/*
 * Checks the add-work chooser for each login: the boss sees all three kinds of work, the inspector
 * only inspections. The first test seeds today's plans in the conserves, visitdetails and sales
 * tables, some signed in or out and one belonging to employee 3. It then opens each list from the
 * chooser and checks which rows show, what each tap starts, and the type of object passed in the
 * intent extras. row, tap and rows work on a list's mRecyclerview and are shared with other tests.
 * tapAdd checks that a list's header button opens the add form in add mode.
 */
package com.zenmelia.seedling.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.map.SignActivity;
import com.zenmelia.seedling.activity.map.SignForInspectionActivity;
import com.zenmelia.seedling.activity.map.SignOutSaleActivity;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.Visitdetail;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.LocalDate;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The choice of the kind of work to add (nothing starts it: opened with the intent it reads, after a real
 * login), and today's curing, inspection and sales work of the logged-in employee.
 */
public class WorkAddTypeActivityTest extends AppTest {
    /**
     * Today's date as yyyy-MM-dd, the same form the plans' time fields start with.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** A plan of the employee for today at the customer, as the stand-in keeps it. */
    private void plan(String table, String name, int customerId, int employeeId, int signin, int signout) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("time", TODAY + " 09:00");
        row.addProperty("customerId", customerId);
        // The customer's whole stored row is embedded under customer, beside its id.
        row.add("customer", server.store.first("customers", "tid", String.valueOf(customerId)));
        row.addProperty("employeeId", employeeId);
        row.addProperty("signin", signin);
        row.addProperty("signout", signout);
        row.addProperty("isTermination", 0);
        // signin and signout are 0 or 1, and sign times are added only for 1. That is why a
        // signed-in curing plan shows 09:05 as its sign-in time.
        if (signin == 1) {
            row.addProperty("signTime", TODAY + " 09:05:00");
        }
        if (signout == 1) {
            row.addProperty("signoutTime", TODAY + " 10:30:00");
        }
        server.store.insert(table, row);
    }

    /** Row i of a list as it shows. */
    public static View row(Activity screen, int i) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        // Scrolling and idling make the adapter bind row i. Without them,
        // findViewHolderForAdapterPosition returns null for a row off screen and the next line
        // throws.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps a view of row i and returns the screen that the tap starts. */
    public static Intent tap(Activity screen, int i, int id) {
        // Returns the next intent Robolectric recorded as started, or null when the tap starts
        // nothing.
        row(screen, i).findViewById(id).performClick();
        idle();
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    static int rows(Activity screen) {
        // Counts adapter items, including rows not bound on screen.
        return ((RecyclerView) screen.findViewById(R.id.mRecyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void bossOpensTodaysCuringInspectionAndSalesWork() {
        plan("conserves", "华联商厦养护", 2, 1, 0, 0);
        plan("conserves", "阳光酒店养护", 3, 1, 1, 0);
        plan("conserves", "绿地中心养护", 1, 1, 1, 1);
        plan("conserves", "滨江写字楼养护", 5, 3, 0, 0);
        plan("visitdetails", "绿地中心巡检", 1, 1, 0, 0);
        plan("visitdetails", "星河湾巡检", 4, 1, 0, 0);
        plan("visitdetails", "华联商厦巡检", 2, 1, 1, 0);
        plan("sales", "阳光酒店拜访", 3, 1, 0, 0);
        plan("sales", "星河湾拜访", 4, 1, 1, 0);
        logIn(BOSS, PASSWORD);
        WorkAddTypeActivity types = AppHost.launch(WorkAddTypeActivity.class);
        assertTrue(types.findViewById(R.id.saleLayout).isShown());
        assertTrue(types.findViewById(R.id.inspectionLayout).isShown());

        // curing: own plans not yet signed out; signing in and out take a CuringVo, the details an AttendanceVo
        click(types, R.id.curingLayout);
        Activity curing = next(types);
        // Of the four curing plans, the signed-out one and employee 3's are left out, so two rows
        // remain.
        AppHost.waitFor(() -> rows(curing) == 2);
        String shown = AppHost.texts(curing);
        assertTrue(shown, shown.contains("华联商厦养护") && shown.contains("阳光酒店养护") && shown.contains("签到时间:09:05"));
        assertFalse(shown.contains("绿地中心养护"));
        // The signed-in plan comes first, so row 1 is the plan not yet signed in. Its sign button
        // starts SignActivity with a CuringVo.
        Intent sign = tap(curing, 1, R.id.signTextView);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("华联商厦养护", ((CuringVo) sign.getSerializableExtra(SignActivity.VO_KEY)).getName());
        assertTrue(tap(curing, 0, R.id.sin_out_textView).getSerializableExtra("curingvo") instanceof CuringVo);
        Intent details = tap(curing, 0, R.id.parrentLayout);
        assertEquals(CuringDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("阳光酒店养护", ((AttendanceVo) details.getSerializableExtra(CuringDetailsActivity.KEY_VO)).getName());
        assertEquals(EditCuringActivity.class.getName(), tapAdd(curing).getComponent().getClassName());

        // inspection: own visits not yet signed out
        click(types, R.id.inspectionLayout);
        Activity polling = next(types);
        // All three inspection plans are the boss's own and none is signed out, so all show. Row 1
        // shows the plan's name in its customerName view.
        AppHost.waitFor(() -> rows(polling) == 3);
        assertEquals("星河湾巡检", ((TextView) row(polling, 1).findViewById(R.id.customerName)).getText().toString());
        Intent visit = tap(polling, 0, R.id.signTextView);
        assertEquals(SignForInspectionActivity.class.getName(), visit.getComponent().getClassName());
        // Row 0 is the plan at customer 1. The cast unboxes the Long that getCustomerId returns.
        assertEquals(1L, (long) ((Visitdetail) visit.getSerializableExtra(SignForInspectionActivity.VO_KEY)).getCustomerId());
        assertEquals(EditPollingActivity.class.getName(), tapAdd(polling).getComponent().getClassName());

        // sales: the list builds its adapter; the details read an AttendanceVo, signing out a SaleVo
        click(types, R.id.saleLayout);
        Activity sales = next(types);
        // Both sales plans show: row 0 is the signed-in one, row 1 is the plan at customer 3.
        AppHost.waitFor(() -> rows(sales) == 2);
        assertEquals("阳光酒店", ((TextView) row(sales, 1).findViewById(R.id.customerName)).getText().toString());
        Intent planning = tap(sales, 1, R.id.parrentLayout);
        assertEquals(PlanningDetailsActivity.class.getName(), planning.getComponent().getClassName());
        assertTrue(planning.getSerializableExtra("SALEVO") instanceof AttendanceVo);
        Intent signOut = tap(sales, 0, R.id.sin_out_textView);
        assertEquals(SignOutSaleActivity.class.getName(), signOut.getComponent().getClassName());
        assertEquals("星河湾拜访", ((SaleVo) signOut.getSerializableExtra("salevo")).getName());
    }

    @Test
    public void anInspectorMayAddOnlyInspections() {
        // The inspector sees the inspection row, while the sales and curing rows are not shown.
        logIn(INSPECTOR, PASSWORD);
        WorkAddTypeActivity types = AppHost.launch(WorkAddTypeActivity.class);
        assertFalse(types.findViewById(R.id.saleLayout).isShown());
        assertFalse(types.findViewById(R.id.curingLayout).isShown());
        assertTrue(types.findViewById(R.id.inspectionLayout).isShown());
    }

    private static Intent tapAdd(Activity screen) {
        click(screen, R.id.rightLayout);
        Intent add = Shadows.shadowOf(screen).getNextStartedActivity();
        // Each list's add button must pass EditCuringActivity.ADD_MODEL as the model extra, the
        // inspection and curing lists alike.
        assertEquals(EditCuringActivity.ADD_MODEL, add.getIntExtra("model", 0));
        return add;
    }
}
