/*
 * Walks one inspector through three visits to the ad-hoc sign screen opened from the home popup:
 * signing in at a customer, signing out there, then correcting another customer's stored position.
 * Each visit opens a fresh screen with popup, sets a location fix and picks the customer by name.
 * The sign state loads after that, so the test waits for its text before tapping. The server's
 * store is checked after each step: the open quick sign-in record, then its signout flag, then the
 * customer's latitude and longitude.
 */
package com.zenmelia.seedling.activity.map;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad-hoc sign-in from the "+" popup at a nearby customer (no sign-out before it), the sign-out, and the address corrected by search. */
public class SignTempActivityTest extends MapTest {

    /**
     * Polls the state label until it shows exactly this text, because the state arrives only after
     * a customer is chosen.
     */
    private static void waitForState(Activity screen, String state) {
        AppHost.waitFor(() -> state.equals(((TextView) screen.findViewById(R.id.signStateTextView)).getText().toString()));
    }

    @Test
    public void anInspectorSignsInAndOutNearbyAndCorrectsAnAddress() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        Activity screen = popup(home, R.id.menu_layout1);
        assertEquals(SignTempActivity.class, screen.getClass());
        // The sign-in and the sign-out use the same fix, so the same customer is found at the same
        // place both times.
        fix(screen, 31.2321, 121.4751);
        choose(screen, "绿地中心");
        waitForState(screen, "当前状态：未签到");
        // Before any sign-in, the sign-out control is hidden.
        assertFalse(screen.findViewById(R.id.signOutTextView).isShown());
        click(screen, R.id.signTextView);
        assertTrue(toast().endsWith("签到成功!"));
        // The record is kept and read again after the sign-out, so the test relies on the store
        // changing this same object in place.
        JsonObject sign = server.store.first("quickSignIns", "signout", "0");
        assertEquals("1", Store.text(sign, "customerId"));

        Activity out = popup(home, R.id.menu_layout1);
        fix(out, 31.2321, 121.4751);
        choose(out, "绿地中心");
        waitForState(out, "当前状态：已签到");
        click(out, R.id.signOutTextView);
        assertTrue(toast().endsWith("签退成功!"));
        assertEquals("1", Store.text(sign, "signout"));

        Activity adjust = popup(home, R.id.menu_layout1);
        // A second fix; after the adjustment, customer tid 2 (华联商厦) must hold exactly these two
        // numbers as text.
        fix(adjust, 31.2302, 121.4903);
        click(adjust, R.id.checks);
        choose(adjust, "华联商厦");
        click(adjust, R.id.adjustment);
        assertEquals("地址校正成功", toast());
        JsonObject customer = server.store.first("customers", "tid", "2");
        assertEquals("31.2302", Store.text(customer, "latitude"));
        assertEquals("121.4903", Store.text(customer, "longitude"));
    }
}
