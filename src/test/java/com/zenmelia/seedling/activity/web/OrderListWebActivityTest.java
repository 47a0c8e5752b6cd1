/*
 * A single Robolectric test of the order list screen. It checks the asset URL, built from the
 * customer extra and the user, device and employee ids, and that the login-failure bridge is
 * registered. It then checks that the right header button starts the cart screen with flag "1",
 * and that the page's order-success callback closes the list.
 */
package com.zenmelia.seedling.activity.web;

import android.content.Intent;
import android.webkit.WebView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.JSInterface.OrderInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.ShoppingCarWebActivity;
import com.zenmelia.seedling.utils.DeviceUtil;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's order list page (dingdan_list.html), which opens its orders (dingdan.html) in the same screen. */
public class OrderListWebActivityTest extends AppTest {

    @Test
    public void ordersOfTheCustomerAndTheCartButton() {
        logIn(BOSS, PASSWORD);
        // The customer id is passed as a String extra here, whereas the statement screen test
        // passes a long.
        OrderListWebActivity list = AppHost.launch(OrderListWebActivity.class, new Intent().putExtra("customerId", "1"));
        WebView web = list.mAgentWeb.getWebCreator().get();
        assertEquals("file:///android_asset/dingdan_list.html?&userId=1&ismi=" + DeviceUtil.getDeviceId(list) + "&employeeId=1&customerId=1",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("longinfail") instanceof LoginFailInterface);

        click(list, R.id.rightLayout);
        // getNextStartedActivity removes the intent it returns, so it is read once, right after
        // the click.
        Intent cart = shadowOf(list).getNextStartedActivity();
        assertEquals(ShoppingCarWebActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("1", cart.getStringExtra("flag"));

        ((OrderInterface) shadowOf(web).getJavascriptInterface("order")).submitOrderSucess();
        // The bridge call above plays the page reporting a submitted order; idle lets the work it
        // posted to the main thread run before isFinishing is read.
        idle();
        assertTrue(list.isFinishing());
    }
}
