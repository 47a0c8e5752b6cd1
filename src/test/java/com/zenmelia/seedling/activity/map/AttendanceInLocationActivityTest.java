package com.zenmelia.seedling.activity.map;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On a tall screen (for the photo grid), the quick sign-in at a nearby customer from the home tab, refused out of
 * range; a second tap offers the sign-out; the next start signs out with a photo. From the curing tasks the same screen
 * signs in, with its curing types, and out at the planned curing.
 */
@Config(qualifiers = "h1200dp")
public class AttendanceInLocationActivityTest extends MapTest {

    @Test
    public void anInspectorSignsInInRangeAndOutWithAPhoto() throws InterruptedException {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        Activity screen = tapHomeRow(home, "快捷签到");
        assertEquals(AttendanceInLocationActivity.class, screen.getClass());
        click(screen, R.id.tv_customer_name); // before the first fix
        assertEquals("正在定位，请稍候", toast());
        fix(screen, 31.2321, 121.4751);
        click(screen, R.id.tv_customer_name);
        Activity picker = next(screen);
        assertEquals(AttendanceClientActivity.class, picker.getClass());
        pickCustomer(picker, "绿地中心");
        AppHost.waitFor(() -> "绿地中心".equals(((TextView) screen.findViewById(R.id.tv_customer_name)).getText().toString()));
        fix(screen, 31.240, 121.475);
        click(screen, R.id.tv_save);
        assertEquals("您已超过客户可签到范围", toast());

        fix(screen, 31.2321, 121.4751);
        Thread.sleep(1000); // a second tap within a second is taken for a double tap
        click(screen, R.id.tv_save);
        assertTrue(toast().endsWith("签到成功!"));
        JsonObject sign = server.store.first("quickSignIns", "signout", "0");
        assertEquals("1", Store.text(sign, "customerId"));
        assertEquals("2", Store.text(sign, "employeeId"));
        Activity second = tapHomeRow(home, "快捷签到"); // in the same session the row still opens the sign-in
        fix(second, 31.2321, 121.4751);
        click(second, R.id.tv_customer_name);
        pickCustomer(next(second), "绿地中心");
        AppHost.waitFor(() -> "点击签退".equals(((TextView) second.findViewById(R.id.tv_save)).getText().toString()));
        assertTrue(second.findViewById(R.id.et_remark).isShown());

        Activity out = tapHomeRow(logIn(INSPECTOR, PASSWORD), "快捷签到");
        assertEquals("点击签退", ((TextView) out.findViewById(R.id.tv_save)).getText().toString());
        fix(out, 31.2321, 121.4751);
        click(out, R.id.tv_customer_name);
        pickCustomer(next(out), "绿地中心");
        RecyclerView photos = out.findViewById(R.id.mrecyclerview);
        photos.getChildAt(0).performClick();
        answerPicture(out);
        type(out, R.id.et_remark, "花坛已浇水");
        click(out, R.id.tv_save);
        assertTrue(toast().endsWith("签退成功!"));
        assertEquals("花坛已浇水", Store.text(sign, "signoutRemark"));
        assertTrue(new File(server.uploads, Store.text(sign, "signoutPhoto")).length() > 0);
    }

    @Test
    public void theBossSignsInAtTodaysCuringFromHisCuringTasks() throws InterruptedException {
        JsonObject plan = plan("conserves", "绿地中心养护", 1, 1);
        Activity tasks = tapHomeRow(logIn(BOSS, PASSWORD), "养护任务");
        Activity screen = tap(tasks, row(tasks, "绿地中心养护"), R.id.signTextView);
        assertEquals("绿地中心", ((TextView) screen.findViewById(R.id.tv_customer_name)).getText().toString());
        fix(screen, 31.2321, 121.4751);
        Thread.sleep(1000); // a second tap within a second is taken for a double tap
        click(screen, R.id.tv_save);
        assertEquals("请选择养护类型", toast());
        click(screen, R.id.tv_conserve);
        Activity types = next(screen);
        ((View) withText(types.findViewById(R.id.list), "施肥").getParent()).performClick();
        click(types, R.id.rightLayout);
        Thread.sleep(1000);
        click(screen, R.id.tv_save);
        assertTrue(toast().endsWith("签到成功!"));
        assertEquals("1", Store.text(plan, "signin"));
        assertEquals(Store.text(server.store.first("conserveTypes", "name", "施肥"), "tid"), Store.text(plan, "conserveTypeIds"));

        Activity again = tapHomeRow(logIn(BOSS, PASSWORD), "养护任务");
        Activity out = tap(again, row(again, "绿地中心养护"), R.id.sin_out_textView);
        fix(out, 31.2321, 121.4751);
        Thread.sleep(1000);
        click(out, R.id.tv_save);
        assertTrue(toast().endsWith("签退成功!"));
        assertEquals("1", Store.text(plan, "signout")); // the planned curing is signed out too
    }
}
