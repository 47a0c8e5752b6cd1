/*
 * Tests the dashboard's today panels and the fragment versions of the field-management screens
 * inside a logged-in HomeActivity. Each test seeds today's plans for the boss into the stub
 * server's sales, visitdetails and conserves tables, logs in, and shows a fragment in the home
 * content frame. For every list it waits for the first row, taps a button, and checks the started
 * intent's class, attendanceType and attendanceStatus extras, or the AttendanceVo it carries. A
 * reflective reset before and after each test clears the fragments' static self-typed fields, so
 * no instance carries over between tests.
 */
package com.zenmelia.seedling.fragment.management;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.management.CuringManagementActivity;
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.management.PollingFormActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.fragment.HomeFragment;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.LocalDate;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/**
 * The today panels, which nothing starts, in the old home dashboard that hosts them, and the fragment copies
 * of the field-management screens in the home screen's content area (on a tall screen, so that their lists get room).
 */
@Config(qualifiers = "h2000dp")
public class ManagementFragmentsTest extends AppTest {
    /**
     * Plans are dated with the day the test runs, so they always count as today's work.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Each process starts without the fragments' shared instances. */
    @Before
    @After
    public void noSharedFragments() throws Exception {
        // Any static field whose type is the class itself is set to null; setAccessible lets the
        // reset reach it whatever its access. Running after each test as well clears what the last
        // test left.
        for (Class<?> type : new Class<?>[]{ScheduleCuringFragment.class, ScheduleSaleFragment.class, CoordinationFragment.class,
                CuringManagementFragment.class, SaleManagementFragment.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** A plan of the boss for today, as the field-work and field-management routes keep it. */
    private void plan(String table, String name, int customerId, int signin) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("time", TODAY + " 10:00");
        row.addProperty("customerId", customerId);
        // The customer's stored row is embedded under "customer"; the first test expects the sales
        // row to show the name of customer 3 from it.
        row.add("customer", server.store.first("customers", "tid", String.valueOf(customerId)));
        row.addProperty("employeeId", 1);
        row.addProperty("signin", signin);
        // A plan seeded with signin 1 gets a signTime five minutes after its planned time. The
        // tests tap the sign-out button on such rows and the sign-in button on rows seeded with 0.
        row.addProperty("signTime", signin == 1 ? TODAY + " 10:05:00" : null);
        row.addProperty("signout", 0);
        row.addProperty("isTermination", 0);
        server.store.insert(table, row);
    }

    private static View show(HomeActivity home, Fragment fragment) {
        // The fragment goes in under the tag "shown"; the first test uses that tag to reach the
        // dashboard's child fragments.
        FragmentUtils.showFragment(home, R.id.mFramelayout, home.getSupportFragmentManager().findFragmentByTag(home.HOME_FRAGMENT_TAG),
                fragment, "shown");
        idle();
        return fragment.getView();
    }

    private static View firstRow(View parent) {
        RecyclerView list = parent.findViewById(R.id.mRecyclerview);
        // Lists fill from the server asynchronously; the extra idle after rows arrive lets the
        // RecyclerView lay them out before the holder at position 0 is read.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idle();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static Intent tap(HomeActivity home, View view) {
        view.performClick();
        idle();
        // Returns the next intent the home activity started, which belongs to this tap because the
        // queue is read right after it.
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theTodayPanelsOfTheDashboardListTodaysWorkAndLeadOn() {
        plan("sales", "阳光酒店拜访", 3, 0);
        plan("visitdetails", "华联商厦巡检", 2, 1);
        plan("conserves", "滨江写字楼养护", 5, 0);
        HomeActivity home = logIn(BOSS, PASSWORD);
        View dashboard = show(home, new HomeFragment());
        TabLayout tabs = dashboard.findViewById(R.id.tabLayout);

        View sale = firstRow(dashboard.findViewById(R.id.mFramelayout));
        assertEquals("阳光酒店", ((TextView) sale.findViewById(R.id.customerName)).getText().toString());
        Intent signIn = tap(home, sale.findViewById(R.id.signTextView));
        assertEquals(AttendanceInLocationActivity.class.getName(), signIn.getComponent().getClassName());
        // Each plan kind sends its own attendanceType, as asserted here and below: 4 for sales, 2
        // for inspection, 3 for curing.
        assertEquals(4, signIn.getIntExtra("attendanceType", 0));
        Intent details = tap(home, sale.findViewById(R.id.parrentLayout));
        assertEquals(PlanningDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("阳光酒店拜访", ((AttendanceVo) details.getSerializableExtra("SALEVO")).getName());

        // Selecting a dashboard tab brings in a child fragment tagged INSPECTION_PLAN or
        // CURING_PLAN. It is found through the child fragment manager of the fragment tagged
        // "shown".
        tabs.getTabAt(1).select();
        idle();
        View inspection = firstRow(home.getSupportFragmentManager().findFragmentByTag("shown").getChildFragmentManager()
                .findFragmentByTag("INSPECTION_PLAN").getView());
        Intent form = tap(home, inspection.findViewById(R.id.patrolFeedbackLayout_list));
        assertEquals(PollingFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("华联商厦巡检", ((AttendanceVo) form.getSerializableExtra("visitdetail_vo")).getName());
        Intent signOut = tap(home, inspection.findViewById(R.id.sin_out_textView));
        // The inspection plan was seeded as signed in, so its row offers sign-out, and the
        // sign-out intent carries attendanceStatus 2 as well as the type.
        assertEquals(2, signOut.getIntExtra("attendanceStatus", 0));
        assertEquals(2, signOut.getIntExtra("attendanceType", 0));

        tabs.getTabAt(2).select();
        idle();
        View curing = firstRow(home.getSupportFragmentManager().findFragmentByTag("shown").getChildFragmentManager()
                .findFragmentByTag("CURING_PLAN").getView());
        Intent curingSignIn = tap(home, curing.findViewById(R.id.signTextView));
        assertEquals(AttendanceInLocationActivity.class.getName(), curingSignIn.getComponent().getClassName());
        assertEquals(3, curingSignIn.getIntExtra("attendanceType", 0));
    }

    @Test
    public void theFragmentCopiesOfMyWorkListTodaysWorkAndLeadOn() {
        plan("sales", "阳光酒店拜访", 3, 0);
        plan("visitdetails", "华联商厦巡检", 2, 1);
        // Unlike the first test, the curing plan is seeded as signed in, so the curing screen's
        // first row offers sign-out instead of sign-in.
        plan("conserves", "滨江写字楼养护", 5, 1);
        HomeActivity home = logIn(BOSS, PASSWORD);

        View menu = show(home, new FieldManagerOperationFragment());
        assertEquals(CuringManagementActivity.class.getName(), tap(home, menu.findViewById(R.id.curingLayout)).getComponent().getClassName());

        // SaleManagementFragment and CuringManagementFragment come from newInstance and are among
        // the classes whose static self-typed fields the reset clears.
        View sale = firstRow(show(home, SaleManagementFragment.newInstance()));
        Intent signIn = tap(home, sale.findViewById(R.id.signTextView));
        assertEquals(4, signIn.getIntExtra("attendanceType", 0));
        assertEquals(PlanningDetailsActivity.class.getName(), tap(home, sale.findViewById(R.id.parrentLayout)).getComponent().getClassName());

        View inspection = firstRow(show(home, new OnSiteInspectionManagementFragment()));
        Intent form = tap(home, inspection.findViewById(R.id.patrolFeedbackLayout_list));
        assertEquals("华联商厦巡检", ((AttendanceVo) form.getSerializableExtra("visitdetail_vo")).getName());

        View curingScreen = show(home, CuringManagementFragment.newInstance());
        View curing = firstRow(curingScreen);
        Intent signOut = tap(home, curing.findViewById(R.id.sin_out_textView));
        assertEquals(AttendanceInLocationActivity.class.getName(), signOut.getComponent().getClassName());
        assertEquals(2, signOut.getIntExtra("attendanceStatus", 0));
        assertEquals(3, signOut.getIntExtra("attendanceType", 0));

        plan("conserves", "滨江写字楼复查", 5, 0); // a change elsewhere reloads the list
        EventBus.getDefault().post(CuringManagementFragment.REFRESH_DATA);
        RecyclerView curings = curingScreen.findViewById(R.id.mRecyclerview);
        // The curing list started with one row, and the second row exists only in the store.
        // Reaching a count of two shows that the REFRESH_DATA event made the shown fragment fetch
        // its data again.
        AppHost.waitFor(() -> curings.getAdapter().getItemCount() == 2);
    }
}
