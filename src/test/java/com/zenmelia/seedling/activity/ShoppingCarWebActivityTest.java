/*
 * Exercises the web-based cart and order screens without a browser engine: Robolectric's shadow
 * WebView records the loaded URL, the evaluated script and the registered JavaScript interfaces,
 * and the tests call those interfaces' Java methods directly, as page scripts would. URLs are
 * compared as whole strings, so the order of their parameters matters. web finds the WebView by a
 * depth-first search under the parrentLayout container.
 */
package com.zenmelia.seedling.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.JSInterface.CarInterface;
import com.zenmelia.seedling.JSInterface.OrderInterface;
import com.zenmelia.seedling.JSInterface.QuotaInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.activity.web.OrderWebActivity;
import com.zenmelia.seedling.utils.DeviceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart page (cart.html, cart_edit.html) and the order page it leads to (dingdan.html). */
public class ShoppingCarWebActivityTest extends AppTest {

    /** The quotation page's bridge opens the customer's cart; its order opens the order page, whose submit closes both. */
    @Test
    public void cartLeadsToItsOrder() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // The last argument appears as customerId=1 in the cart URL checked below.
        new QuotaInterface(null, home, 1).goActivity();
        ShoppingCarWebActivity cart = (ShoppingCarWebActivity) next(home);
        // The order page URL repeats the cart's userId and device id, so this part is shared by
        // both expectations.
        String query = "&userId=1&ismi=" + DeviceUtil.getDeviceId(cart);
        assertEquals("file:///android_asset/cart.html?userId=1&customerId=1&ismi=" + DeviceUtil.getDeviceId(cart) + "&employeeId=1",
                shadowOf(web(cart)).getLastLoadedUrl());

        ((CarInterface) shadowOf(web(cart)).getJavascriptInterface("shop")).goToOrderPage("1000");
        OrderWebActivity order = (OrderWebActivity) next(cart);
        WebView orderWeb = web(order);
        // tid=1000 comes from the argument passed to goToOrderPage.
        assertEquals("file:///android_asset/dingdan.html?tid=1000" + query + "&employeeId=1", shadowOf(orderWeb).getLastLoadedUrl());

        ((OrderInterface) shadowOf(orderWeb).getJavascriptInterface("order")).submitOrderSucess();
        // Lets the work that the submit posts to the main looper run before the finishing state is
        // checked.
        idle();
        assertTrue(cart.isFinishing());
        assertTrue(order.isFinishing());
        assertEquals(WarehouseWebListActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    /** The title button goes from the cart to its edit page and back; coming back from an order reloads with its flag. */
    @Test
    public void titleButtonSwitchesCartAndEditPage() {
        logIn(BOSS, PASSWORD);
        ShoppingCarWebActivity cart = stubserver.AppHost.launch(ShoppingCarWebActivity.class, new Intent().putExtra("customerId", 1L));
        WebView web = web(cart);
        String cartUrl = shadowOf(web).getLastLoadedUrl();
        // Page callbacks are called by hand because the shadow loads nothing; when cart.html
        // finishes, the screen evaluates goCart().
        shadowOf(web).getWebViewClient().onPageFinished(web, cartUrl);
        assertEquals("goCart()", shadowOf(web).getLastEvaluatedJavascript());

        click(cart, R.id.rightLayout);
        assertEquals("goEditCart()", shadowOf(web).getLastEvaluatedJavascript());
        // After the switch, cart_edit.html finishing runs goEditCart(), and the title's icon gives
        // way to its text.
        shadowOf(web).getWebViewClient().onPageFinished(web, cartUrl.replace("cart.html", "cart_edit.html"));
        assertEquals("goEditCart()", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(View.GONE, cart.findViewById(R.id.rightRelativeLayout).getVisibility());
        assertTrue(cart.findViewById(R.id.rightTextView).isShown());

        click(cart, R.id.rightLayout);
        assertEquals("goCart()", shadowOf(web).getLastEvaluatedJavascript());
        // Returning to the cart URL through the history callback clears the WebView history.
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, cartUrl, false);
        assertTrue(shadowOf(web).wasClearHistoryCalled());

        // A new intent carrying flag "1" reloads the cart URL with &flag=1 appended.
        cart.onNewIntent(new Intent().putExtra("flag", "1"));
        assertEquals(cartUrl + "&flag=1", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView web(Activity screen) {
        return find((ViewGroup) screen.findViewById(R.id.parrentLayout));
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Searches depth-first and returns the first WebView in child order, or null if there
            // is none.
            WebView web = child instanceof WebView ? (WebView) child : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
