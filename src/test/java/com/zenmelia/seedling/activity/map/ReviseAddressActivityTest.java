/*
 * Reaches the address revision screen from the mine tab's settings and gives it a location fix. It
 * then taps revise twice: before a customer is picked no update request has been answered; after
 * one is picked, the customer's stored latitude and longitude equal the fix.
 */
package com.zenmelia.seedling.activity.map;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** From the settings, a customer picked is moved to my position; nothing is sent before a customer is picked. */
public class ReviseAddressActivityTest extends MapTest {

    @Test
    public void theBossMovesACustomerToHisPosition() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        click(home, R.id.tv_mine);
        click(home, R.id.ll_setting);
        Activity setting = next(home);
        click(setting, R.id.ll_revise_addr);
        Activity revise = next(setting);
        assertEquals(ReviseAddressActivity.class, revise.getClass());
        fix(revise, 31.2361, 121.5011);
        click(revise, R.id.iv_revise);
        // No entry under the update path in answered shows that the first tap sent nothing.
        assertEquals(null, server.answered.get("/mmglpt/m/customer/updateCustomer"));

        click(revise, R.id.tv_customer);
        pickCustomer(next(revise), "华联商厦");
        click(revise, R.id.iv_revise);
        assertEquals("地址校正成功", toast());
        JsonObject customer = server.store.first("customers", "tid", "2");
        // The stored values are compared as text, so the fix 31.2361, 121.5011 must be saved with
        // exactly these digits.
        assertEquals("31.2361", Store.text(customer, "latitude"));
        assertEquals("121.5011", Store.text(customer, "longitude"));
    }
}
