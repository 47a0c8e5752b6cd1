/*
 * Covers both ways into the password change screen. On a first login with the initial password,
 * login goes straight to the screen with the old password row hidden; saving stores the new
 * password, clears the saved user, returns to login, and the new password then logs in. From the
 * My tab the old password row shows, and the checks run in order: a mismatched confirmation is
 * caught on the device before any request, a wrong old password is refused by the server and
 * leaves the stored one unchanged, and only the right old password changes it and closes the home
 * screen.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.view.View;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change my password, on the first login and from the My tab. */
public class UpdatePasswordActivityTest extends AppTest {

    @Test
    public void firstLoginChangesThePasswordAndThenLogsIn() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.et_account, "13800000003");
        // Logging in with this user's initial password opens the change screen instead of the home
        // screen.
        type(login, R.id.et_password, "init1234");
        click(login, R.id.tv_login);
        UpdatePasswordActivity update = (UpdatePasswordActivity) next(login);
        assertEquals(View.GONE, update.findViewById(R.id.ll_old_pwd).getVisibility());

        type(update, R.id.et_new_pasword, "mine1234");
        type(update, R.id.et_affirm_password, "mine1234");
        click(update, R.id.tv_update);
        assertTrue(next(update) instanceof LoginActivity);
        assertNull(PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user"));
        // The stub server keeps the password as typed, so the check compares plain strings.
        assertEquals("mine1234", Store.text(server.store.first("users", "userName", "13800000003"), "password"));

        assertNotNull(logIn("13800000003", "mine1234"));
    }

    @Test
    public void myTabAsksForTheRightOldPasswordAndAMatchingNewOne() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        home.selectTab(3);
        idle();
        click(home, R.id.ll_update_password);
        UpdatePasswordActivity update = (UpdatePasswordActivity) next(home);
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_old_pwd).getVisibility());

        type(update, R.id.et_old_password, "wrong123");
        type(update, R.id.et_new_pasword, "next1234");
        type(update, R.id.et_affirm_password, "next12345");
        click(update, R.id.tv_update);
        // This toast is asserted without waiting, since the mismatch is found on the device before
        // anything is sent.
        assertEquals(update.getString(R.string.please_re_enter_the_password_twice), toast());

        type(update, R.id.et_affirm_password, "next1234");
        click(update, R.id.tv_update);
        // The wrong old password is refused by the server, so its toast is polled for, and the
        // stored password stays unchanged.
        AppHost.waitFor(() -> "原密码错误".equals(toast()));
        assertEquals(PASSWORD, Store.text(server.store.first("users", "userName", BOSS), "password"));

        type(update, R.id.et_old_password, PASSWORD);
        click(update, R.id.tv_update);
        assertTrue(next(update) instanceof LoginActivity);
        assertEquals("next1234", Store.text(server.store.first("users", "userName", BOSS), "password"));
        // A successful change finishes the home screen as well as the change screen.
        assertTrue(home.isFinishing());
    }
}
