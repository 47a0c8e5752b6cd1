package com.zenmelia.seedling.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.QuickSignIn;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/**
 * Signing out on leaving a customer. The AMap location client (the served jar) delivers no fix under Robolectric:
 * it needs its servers for network positions and passes on no simulated GPS fix. So the test hands the service's
 * decision the fixes the client would deliver.
 */
public class AudioSignOutService2Test extends AppTest {

    @Test
    public void leavingTheCustomerSignsOut() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        Intent started = Shadows.shadowOf(home).getNextStartedService();
        assertEquals(AudioSignOutService2.class.getName(), started.getComponent().getClassName());

        // Signed in at 绿地中心 (31.232, 121.475), as the quick sign-in leaves it.
        JsonObject sign = new JsonObject();
        sign.addProperty("employeeId", 1);
        sign.addProperty("customerId", 1);
        sign.addProperty("signout", 0);
        server.store.insert("quickSignIns", sign);
        PreferencesUtil.setPreferences(home, "vendordata", new Gson().fromJson(server.store.first("customers", "tid", "1"), CustomerVo.class));

        AudioSignOutService2 service = Robolectric.buildService(AudioSignOutService2.class, started).create().startCommand(0, 1).get();
        service.checkLeave(31.2330, 121.4755);   // about 120 m away: still there
        service.checkLeave(31.2400, 121.4750);   // about 890 m away: gone
        AppHost.waitFor(() -> "1".equals(Store.text(sign, "signout")));
        assertEquals("31.24", Store.text(sign, "signoutlat"));
        assertEquals("1", Store.text(sign, "signoutType"));
        AppHost.waitFor(() -> PreferencesUtil.getPreferences(home, "vendordata") == null);
    }

    @Test
    public void leavingATemporarySignInSignsThatRecordOut() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // SignTemp's sign-in at 绿地中心 (31.232, 121.475), handed to the service with the intent.
        JsonObject sign = new JsonObject();
        sign.addProperty("employeeId", 1);
        sign.addProperty("cusLat", 31.232);
        sign.addProperty("cusLng", 121.475);
        sign.addProperty("signout", 0);
        server.store.insert("quickSignIns", sign);
        Intent started = new Intent(home, AudioSignOutService2.class)
                .putExtra(AudioSignOutService2.AUDIO_TASK, new Gson().fromJson(sign, QuickSignIn.class));

        AudioSignOutService2 service = Robolectric.buildService(AudioSignOutService2.class, started).create().startCommand(0, 1).get();
        service.checkLeave(31.2400, 121.4750);
        AppHost.waitFor(() -> "1".equals(Store.text(sign, "signout")));
        assertEquals("121.475", Store.text(sign, "signoutlon"));
        assertEquals("1", Store.text(sign, "signoutType"));
    }
}
