/*
 * Covers the SMS-code screens reached from login. smsCode types a phone, asks for a code, waits
 * for the sent toast and reads the newest code the stub server stored for that phone. Registration
 * checks the agreement page both in the WebView and over HTTP, then creates a boss account and
 * logs the new user in. The reset test runs the same screen in forgot-password mode, followed by
 * PasswordActivity. The last test covers the refusals: an already registered phone, a weak
 * password, a wrong code and an unregistered phone on reset.
 */
package com.zenmelia.seedling.activity.login;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.activity.personalcenter.MyAuthenticationActivity;
import com.zenmelia.seedling.fragment.MessageFragment;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register or reset the password with an SMS code; read the agreement. */
public class RegisterActivityTest extends AppTest {

    /** Taps "get code" and reads the SMS the server sent to the phone. */
    private String smsCode(RegisterActivity register, String phone) {
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_send_message);
        AppHost.waitFor(() -> "验证码已发送".equals(toast()));
        List<JsonObject> sent = server.store.where("checkCodes", "telphone", phone);
        // Takes the last matching record, so the newest code wins when the phone was sent several;
        // an empty list throws here.
        return Store.text(sent.get(sent.size() - 1), "code");
    }

    @Test
    public void newUserReadsTheAgreementRegistersAndGoesOnToAuthentication() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) next(login);

        click(register, R.id.tv_seedling_agreement);
        AgreementActivity agreement = (AgreementActivity) next(register);
        String url = Shadows.shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
        assertEquals(register.getString(R.string.server_url) + "mmglpt/upload/userAgreement/userAgreement.html", url);
        try (InputStream page = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token, so contains
            // checks the full page text.
            assertTrue(new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("用户注册协议"));
        }

        String code = smsCode(register, "13900000001");
        type(register, R.id.et_message, code);
        type(register, R.id.et_input_password, "new12345");
        type(register, R.id.et_again_input_password, "new12345");
        click(register, R.id.tv_next);
        assertTrue(next(register) instanceof MyAuthenticationActivity);
        // Moving on from registration must also finish the register screen.
        assertTrue(register.isFinishing());

        JsonObject user = server.store.first("users", "userName", "13900000001");
        assertEquals("new12345", Store.text(user, "password"));
        // A self-registered user is stored as a boss.
        assertEquals("1", Store.text(user, "isBoss"));
        UserObj stored = (UserObj) PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user");
        // The locally saved user must be the server record created just now.
        assertEquals(Store.text(user, "userId"), stored.getUserId());

        // Once his company is approved, the new boss enters home with the menus a boss has.
        user.addProperty("vendorId", "1");
        // The vendorId is written into the store's own record object, so the login that follows
        // reads it with no request from the app.
        HomeActivity home = logIn("13900000001", "new12345");
        assertTrue(HomeActivityTest.shown(home) instanceof MessageFragment);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        RegisterActivity register = (RegisterActivity) next(login);
        // In forgot-password mode the password fields are hidden, so only the code is typed before
        // going on.
        assertEquals(android.view.View.GONE, register.findViewById(R.id.pwd).getVisibility());

        type(register, R.id.et_message, smsCode(register, BOSS));
        click(register, R.id.tv_next);
        PasswordActivity password = (PasswordActivity) next(register);
        type(password, R.id.et_input_password, "reset123");
        type(password, R.id.et_again_input_password, "reset123");
        click(password, R.id.tv_login);
        // Waiting for PasswordActivity to finish means the save was answered; the register screen
        // must have finished with it.
        AppHost.waitFor(password::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals("reset123", Store.text(server.store.first("users", "userName", BOSS), "password"));
    }

    @Test
    public void codesGoOnlyToTheRightPhonesAndMustMatch() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) next(login);
        type(register, R.id.et_phone, BOSS);
        click(register, R.id.tv_send_message);
        // Registration refuses a phone that already has an account.
        AppHost.waitFor(() -> "该手机号已注册".equals(toast()));

        String code = smsCode(register, "13900000002");
        type(register, R.id.et_message, code);
        type(register, R.id.et_input_password, "abcdefgh");
        click(register, R.id.tv_next);
        // A letters-only password is refused by the password rule even with a valid code.
        AppHost.waitFor(() -> "密码应该为8-20位的数字和字母的组合".equals(toast()));
        type(register, R.id.et_input_password, "new12345");
        type(register, R.id.et_again_input_password, "new12345");
        // Picks whichever of the two values differs from the real code, so the typed code is
        // always wrong.
        type(register, R.id.et_message, code.equals("123456") ? "654321" : "123456");
        click(register, R.id.tv_next);
        AppHost.waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code must create no user.
        assertTrue(server.store.where("users", "userName", "13900000002").isEmpty());

        click(login, R.id.tv_forget_password);
        RegisterActivity reset = (RegisterActivity) next(login);
        type(reset, R.id.et_phone, "13900000003");
        click(reset, R.id.tv_send_message);
        // Reset mode refuses a phone that has no account.
        AppHost.waitFor(() -> "该手机号未注册".equals(toast()));
    }
}
