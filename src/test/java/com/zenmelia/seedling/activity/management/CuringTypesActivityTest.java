/*
 * Follows a curing sign-in from a task row to the type picker. It waits for the type list request
 * to be answered, then opens CuringTypesActivity and checks that confirming with nothing picked is
 * refused. It then picks two types and checks that they come back to the sign-in screen joined by
 * a comma.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The curing types picked for a curing sign-in go back to the sign-in screen. */
public class CuringTypesActivityTest extends ManagementTest {

    @Test
    public void theTypesPickedShowOnTheSignIn() throws InterruptedException {
        HomeActivity home = logIn(BOSS, PASSWORD);
        Activity screen = tapHomeRow(home, "养护任务");
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pickDay(screen, R.id.startDate, "2024-04-08");
        AppHost.waitFor(() -> rowWith(list, R.id.customerName, "阳光酒店养护") != null);
        rowWith(list, R.id.customerName, "阳光酒店养护").findViewById(R.id.signTextView).performClick();
        Activity signIn = next(screen);
        assertEquals(AttendanceInLocationActivity.class, signIn.getClass());

        // The sign-in screen requests the type list; after the server answers, the sleep and idle
        // give the response time to reach the main thread before the picker opens.
        AppHost.waitFor(() -> server.answered.containsKey("/mmglpt/m/conserveType/findConserveTypeList"));
        Thread.sleep(200);
        idle();
        click(signIn, R.id.tv_conserve);
        Activity types = next(signIn);
        assertEquals(CuringTypesActivity.class, types.getClass());
        ListView choices = types.findViewById(R.id.list);
        // The stub server's type list is expected to hold exactly three entries.
        assertEquals(3, choices.getAdapter().getCount());
        click(types, R.id.rightLayout);
        assertEquals("请选择养护类型", ShadowToast.getTextOfLatestToast());
        ((View) withText(choices, "修剪").getParent()).performClick();
        ((View) withText(choices, "施肥").getParent()).performClick();
        click(types, R.id.rightLayout);
        assertEquals(true, types.isFinishing());
        // The two picked types are joined with a comma and no space.
        assertEquals("修剪,施肥", ((TextView) signIn.findViewById(R.id.tv_conserve)).getText().toString());
    }
}
