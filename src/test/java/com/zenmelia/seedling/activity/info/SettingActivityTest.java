/*
 * Opens Settings from the My tab and checks its rows. Logging out clears the stored user, finishes
 * both Settings and the home screen, and starts login. It also closes an open quick sign-in in the
 * background, and the test waits for that in the store. The other test checks where the password,
 * phone and address rows lead, and that the inspector does not get the address row or its divider.
 */
package com.zenmelia.seedling.activity.info;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.activity.map.ReviseAddressActivity;
import com.zenmelia.seedling.activity.personalcenter.MyInformationActivity;
import com.zenmelia.seedling.activity.personalcenter.UpdatePasswordActivity;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings — log out, password, phone, revise an address. */
public class SettingActivityTest extends AppTest {

    private SettingActivity openSettings(HomeActivity home) {
        click(home, R.id.tv_mine);
        click(home, R.id.ll_setting);
        return (SettingActivity) next(home);
    }

    /**
     * Returns the class started by tapping the row, read from the intent Robolectric recorded. It
     * throws if the tap started nothing.
     */
    private static String nextScreen(SettingActivity setting, int id) {
        click(setting, id);
        Intent intent = Shadows.shadowOf(setting).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void logOutSignsOutAndReturnsToLogin() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // The user is still signed in at a customer.
        JsonObject sign = new JsonObject();
        sign.addProperty("employeeId", 1);
        sign.addProperty("customerId", 1);
        sign.addProperty("signTime", "2024-06-03 09:00:00");
        sign.addProperty("signout", 0);
        server.store.insert("quickSignIns", sign);

        SettingActivity setting = openSettings(home);
        click(setting, R.id.exit);
        assertTrue(next(setting) instanceof LoginActivity);
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        assertNull(PreferencesUtil.getPreferences(setting, "user"));
        // The sign-out reaches the store after the screens have already changed, so the test waits
        // for signout to become 1 before checking how the row was closed.
        AppHost.waitFor(() -> "1".equals(Store.text(sign, "signout")));
        assertEquals("4", Store.text(sign, "signoutType"));
        assertEquals("1", Store.text(sign, "signMold"));   // the boss's sign-out mode: 69 (延后)
    }

    @Test
    public void passwordPhoneAndAddressByIdentity() {
        SettingActivity setting = openSettings(logIn(BOSS, PASSWORD));
        assertEquals(UpdatePasswordActivity.class.getName(), nextScreen(setting, R.id.update_pwd));
        assertEquals(MyInformationActivity.class.getName(), nextScreen(setting, R.id.update_phone));
        // The boss works as sales, curing and inspection: the address row shows.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_revise_addr).getVisibility());
        assertEquals(ReviseAddressActivity.class.getName(), nextScreen(setting, R.id.ll_revise_addr));

        // The inspector has one identity: no address row.
        setting = openSettings(logIn(INSPECTOR, PASSWORD));
        assertEquals(View.GONE, setting.findViewById(R.id.ll_revise_addr).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.line_revise).getVisibility());
    }
}
