/*
 * Robolectric tests that launch the statement web screen through AppHost after a real login and
 * inspect its WebView through shadows. The first test checks the asset URL, which is built from
 * the customer extra, the logged-in user and the device id, and then the title the page reports.
 * The second calls the page's JavaScript bridge object directly and follows the dialogs it raises
 * through to sign-out. The private helpers walk a dialog's view tree to gather its text and to
 * find a view by its label.
 */
package com.zenmelia.seedling.activity.web;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's statement page (kehuduizhang.html), opened from the customer list or file with the customer's tid. */
public class H5webActivityTest extends AppTest {

    @Test
    public void statementOfTheTappedCustomer() {
        // logIn must run first, because the userId in the URL (1 here) and the later sign-out
        // checks both depend on a stored user.
        logIn(BOSS, PASSWORD);
        H5webActivity statement = AppHost.launch(H5webActivity.class, new Intent().putExtra("customer_id", 2L));
        WebView web = statement.mAgentWeb.getWebCreator().get();
        // The expected URL takes the device id at run time, so the assertion holds on any host.
        assertEquals("file:///android_asset/kehuduizhang.html?customerId=2&userId=1&ismi=" + DeviceUtil.getDeviceId(statement),
                shadowOf(web).getLastLoadedUrl());
        // Calling the chrome client by hand stands in for the page reporting its title, which the
        // screen's title view must then show.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "客户对账");
        assertEquals("客户对账", ((TextView) statement.findViewById(R.id.titleTextView)).getText().toString());
    }

    /** The page's answer code 8 (banned) or 9 (logged in elsewhere) shows its message; confirming signs out to login. */
    @Test
    public void loginErrorFromThePageSignsOut() {
        logIn(BOSS, PASSWORD);
        H5webActivity statement = AppHost.launch(H5webActivity.class, new Intent().putExtra("customer_id", 1L));
        // getJavascriptInterface returns the object registered under that name, so calls on it run
        // the same code a call from the page would.
        LoginFailInterface longinfail = (LoginFailInterface) shadowOf(statement.mAgentWeb.getWebCreator().get()).getJavascriptInterface("longinfail");

        // Code 8 goes first and only its text is checked; code 9 then becomes the latest dialog,
        // and that is the one confirmed.
        longinfail.loginError(8);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("您的帐号已被禁止使用"));
        longinfail.loginError(9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("您的帐号在另外一台设备登录"));
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        // idle runs the work the click queued before the stored user and the next activity are
        // checked.
        idle();
        assertNull(PreferencesUtil.getPreferences(statement, "user"));
        assertEquals(LoginActivity.class.getName(), shadowOf(statement).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Joins the text of every TextView in the dialog, one per line, so contains() can match a
     * message wherever the layout places it.
     */
    private static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth-first and pre-order: a view's own text is added before its children's.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the label, or null if none
     * does; Buttons match too, since they are TextViews. contentEquals compares directly against
     * the CharSequence. The caller clicks the result without a null check.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
