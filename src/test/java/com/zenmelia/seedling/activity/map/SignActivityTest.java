/*
 * Signs plans in and out through the screens opened from the work-to-add lists. workToAdd logs in
 * and stores that screen in types, which list() clicks, so it must run first. Curing screens get a
 * fix on their map through fix(); sale and inspection screens get theirs from the shared location
 * client through locate(). Each test seeds a plan for today and reads its stored fields
 * afterwards; two tests launch the sale screen directly to check a range refusal and that closing
 * it stops location.
 */
package com.zenmelia.seedling.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.home.WorkAddTypeActivity;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.utils.GooleMapUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signing in and out of today's planned curing, sale and inspection from the lists of the work to add (opened with
 * the intent it reads, after a real login); sign-out is offered only once signed in; signing in out of range is refused.
 */
public class SignActivityTest extends MapTest {

    /**
     * Set by workToAdd and read by every list() call, so it holds the screen opened after the
     * latest login.
     */
    private WorkAddTypeActivity types;

    /** Logs in and opens the choice of the kind of work to add. */
    private void workToAdd(String account) {
        logIn(account, PASSWORD);
        types = AppHost.launch(WorkAddTypeActivity.class);
    }

    /** The list of the kind of work, as it shows when the user opens it. */
    private Activity list(int kind) {
        // Each call opens a new list screen, so a call after signing in shows the rows in their
        // new state.
        click(types, kind);
        return next(types);
    }

    @Test
    public void theBossSignsInAndOutOfTodaysCuring() {
        JsonObject plan = plan("conserves", "绿地中心养护", 1, 1);
        workToAdd(BOSS);
        Activity list = list(R.id.curingLayout);
        // Before sign-in the row hides its sign-out button; the refreshed row hides its sign-in
        // button instead.
        assertFalse(row(list, "绿地中心养护").findViewById(R.id.sin_out_textView).isShown());
        Activity sign = tap(list, row(list, "绿地中心养护"), R.id.signTextView);
        assertEquals(SignActivity.class, sign.getClass());
        fix(sign, 31.2321, 121.4751);
        click(sign, R.id.signTextView);
        assertEquals("请选择养护类型", toast());
        // The picker is opened only after the type list request has been answered, so it has
        // choices to show.
        AppHost.waitFor(() -> server.answered.containsKey("/mmglpt/m/conserveType/findConserveTypeList"));
        click(sign, R.id.selectTextView);
        Activity types = next(sign);
        ListView choices = types.findViewById(R.id.list);
        ((View) withText(choices, "修剪").getParent()).performClick();
        click(types, R.id.rightLayout);
        click(sign, R.id.signTextView);
        assertTrue(toast().endsWith("签到成功!"));
        assertEquals("862", Store.text(plan, "conserveTypeIds"));

        Activity again = list(R.id.curingLayout);
        assertFalse(row(again, "绿地中心养护").findViewById(R.id.signTextView).isShown());
        Activity out = tap(again, row(again, "绿地中心养护"), R.id.sin_out_textView);
        assertEquals(SignOutActivity.class, out.getClass());
        fix(out, 31.2321, 121.4751);
        type(out, R.id.et_remark, "修剪完毕");
        click(out, R.id.signOutTextView);
        assertTrue(toast().endsWith("签退成功!"));
        assertEquals("1", Store.text(plan, "signout"));
        assertEquals("修剪完毕", Store.text(plan, "signoutRemark"));
    }

    @Test
    public void theBossSignsInAndOutOfTodaysSale() throws ReflectiveOperationException {
        JsonObject plan = plan("sales", "华联商厦拜访", 2, 1);
        workToAdd(BOSS);
        Activity list = list(R.id.saleLayout);
        // Rows are matched on their customerName view; for the sale that text is the customer's
        // name, not the plan name used for curing.
        Activity sign = tap(list, row(list, "华联商厦"), R.id.signTextView);
        assertEquals(SignForSaleActivity.class, sign.getClass());
        // The sale screen reads its fix from the location client's listeners, so locate() is used
        // here instead of fix().
        locate(31.2381, 121.4841);
        click(sign, R.id.signTextView);
        assertTrue(toast().endsWith("签到成功!"));
        assertEquals("1", Store.text(plan, "signin"));

        Activity again = list(R.id.saleLayout);
        Activity out = tap(again, row(again, "华联商厦"), R.id.sin_out_textView);
        assertEquals(SignOutSaleActivity.class, out.getClass());
        locate(31.2381, 121.4841);
        type(out, R.id.et_remark, "已留样册");
        click(out, R.id.signOutTextView);
        assertTrue(toast().endsWith("签退成功!"));
        assertEquals("已留样册", Store.text(plan, "signoutRemark"));
    }

    @Test
    public void aSaleWithoutACustomerIsMeasuredFromItsOwnPlace() throws ReflectiveOperationException {
        // The plan gets its own latitude and longitude as text; the fix later on is 0.01 degrees
        // of latitude, about 1.1 km, north of them and is refused, so signin stays 0.
        JsonObject plan = plan("sales", "星河湾拜访", 999, 1);
        plan.addProperty("latitude", "31.2381");
        plan.addProperty("longitude", "121.4841");
        logIn(BOSS, PASSWORD);
        // Launched directly with the plan converted to a SaleVo in the intent, without going
        // through the lists.
        Activity sign = AppHost.launch(SignForSaleActivity.class,
                new Intent().putExtra(SignForSaleActivity.VO_KEY, new Gson().fromJson(plan, SaleVo.class)));
        locate(31.2481, 121.4841);
        click(sign, R.id.signTextView);
        assertEquals("您已超过客户可签到范围", toast());
        assertEquals("0", Store.text(plan, "signin"));
    }

    @Test
    public void closingTheSignInScreenStopsItsLocation() throws ReflectiveOperationException {
        JsonObject plan = plan("sales", "华联商厦拜访", 2, 1);
        logIn(BOSS, PASSWORD);
        // An ActivityController lets the test drive pause, stop and destroy itself after setup.
        ActivityController<SignForSaleActivity> sign = Robolectric.buildActivity(SignForSaleActivity.class,
                new Intent().putExtra(SignForSaleActivity.VO_KEY, new Gson().fromJson(plan, SaleVo.class))).setup();
        idle();
        AMapLocationClient client = (AMapLocationClient) read(GooleMapUtils.getInstence(), "mLocationClient");
        // Waiting until the client has started means the later wait for it to stop checks the
        // screen's teardown.
        AppHost.waitFor(client::isStarted);
        sign.pause().stop().destroy();
        AppHost.waitFor(() -> !client.isStarted());
    }

    @Test
    public void anInspectorSignsInAndOutOfTodaysInspectionAndNotOutOfRange() throws ReflectiveOperationException {
        JsonObject plan = plan("visitdetails", "华联商厦巡检", 2, 2);
        workToAdd(INSPECTOR);
        Activity list = list(R.id.inspectionLayout);
        Activity sign = tap(list, row(list, "华联商厦巡检"), R.id.signTextView);
        assertEquals(SignForInspectionActivity.class, sign.getClass());
        // This fix is 0.01 degrees north of the point used next and is refused; the second fix, on
        // the same screen, succeeds.
        locate(31.2481, 121.4841);
        click(sign, R.id.signTextView);
        assertEquals("您已超过客户可签到范围", toast());
        locate(31.2381, 121.4841);
        click(sign, R.id.signTextView);
        assertTrue(toast().endsWith("签到成功!"));
        assertEquals("1", Store.text(plan, "signin"));

        Activity again = list(R.id.inspectionLayout);
        Activity out = tap(again, row(again, "华联商厦巡检"), R.id.sin_out_textView);
        assertEquals(SignOutForInspectionActivity.class, out.getClass());
        // Sign-out needs its own fix, since the new screen reads its position from the listener
        // call that locate() makes.
        locate(31.2381, 121.4841);
        click(out, R.id.signOutTextView);
        assertTrue(toast().endsWith("签退成功!"));
        assertEquals("1", Store.text(plan, "signout"));
    }
}
