/*
 * Tests the phone number change reached from the profile screen, logged in as the inspector.
 * openPhoneChange must come first: it walks from the My tab through the profile to the change
 * screen and returns it. smsCode then types a phone, requests a code, and reads the newest code
 * for that phone from the server's checkCodes table, so no test has to guess a code. One test
 * shows that a successful change logs the user out and makes the new number the login; the other
 * shows that a registered number gets no code and that a code only works for the phone it was sent
 * to.
 */
package com.zenmelia.seedling.activity.personalcenter;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** See my profile and change my phone number, which is also my account. */
public class MyInformationActivityTest extends AppTest {

    /** From the My tab to the phone change screen. */
    private UpdatePhoneNumberActivity openPhoneChange() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        home.selectTab(3);
        idle();
        click(home, R.id.ll_my_information);
        MyInformationActivity information = (MyInformationActivity) next(home);
        // The profile's texts must include the inspector's number before the change starts.
        assertTrue(AppHost.texts(information).contains(INSPECTOR));
        click(information, R.id.ll_update_phone);
        return (UpdatePhoneNumberActivity) next(information);
    }

    /** Taps "get code" for the typed phone and reads the SMS the server sent to it. */
    private String smsCode(UpdatePhoneNumberActivity update, String phone) {
        type(update, R.id.et_phone, phone);
        click(update, R.id.tv_send_message);
        // The store is read only after the sent toast appears, so the checkCodes row already
        // exists.
        AppHost.waitFor(() -> "验证码已发送".equals(toast()));
        List<JsonObject> sent = server.store.where("checkCodes", "telphone", phone);
        // The last matching row is the newest code, so asking twice for one phone returns the code
        // sent second.
        return Store.text(sent.get(sent.size() - 1), "code");
    }

    @Test
    public void newPhoneBecomesTheAccount() {
        UpdatePhoneNumberActivity update = openPhoneChange();
        type(update, R.id.et_message, smsCode(update, "13900000008"));
        click(update, R.id.tv_save);
        AppHost.waitFor(() -> "手机号修改成功，请重新登录".equals(toast()));
        assertTrue(next(update) instanceof LoginActivity);
        // Saving clears the stored "user" preference, which is why the app lands on the login
        // screen.
        assertNull(PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user"));

        // User 2 is the inspector; both the login name and the mobile field take the new number,
        // and the old password still works with it.
        JsonObject user = server.store.first("users", "userId", "2");
        assertEquals("13900000008", Store.text(user, "userName"));
        assertEquals("13900000008", Store.text(user, "mobile"));
        assertNotNull(logIn("13900000008", PASSWORD));
    }

    @Test
    public void codeGoesOnlyToAFreePhoneAndMustBeItsOwn() {
        UpdatePhoneNumberActivity update = openPhoneChange();
        // BOSS's number already belongs to a user, so the code request is refused with a toast.
        type(update, R.id.et_phone, BOSS);
        click(update, R.id.tv_send_message);
        AppHost.waitFor(() -> "该手机号已注册".equals(toast()));

        // The code is sent to one free phone but submitted with another, so the save fails and
        // user 2 keeps the inspector's number.
        String code = smsCode(update, "13900000008");
        type(update, R.id.et_phone, "13900000009");
        type(update, R.id.et_message, code);
        click(update, R.id.tv_save);
        AppHost.waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(INSPECTOR, Store.text(server.store.first("users", "userId", "2"), "userName"));
    }
}
