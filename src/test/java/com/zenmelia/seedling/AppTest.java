package com.zenmelia.seedling;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.fragment.LinkmanFragment;
import com.zenmelia.seedling.utils.ButtonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.AppHost;
import stubserver.StubServer;

/**
 * Base of the app's tests: Robolectric with the server stand-in reset to its seed, and what a user does on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String BOSS = "13800000001";
    public static final String INSPECTOR = "13800000002";
    public static final String PASSWORD = "abc12345";

    protected StubServer server;

    /**
     * Each test is a new process: the server back at its seed, and no state kept in statics (screens of earlier tests
     * are never destroyed under Robolectric and would still hear events; the contacts page is kept per process).
     */
    @Before
    public void newProcess() throws Exception {
        toastBeforeClick = null;
        server = AppHost.server();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field contacts = LinkmanFragment.class.getDeclaredField("linkmanFragment");
        contacts.setAccessible(true);
        contacts.set(null, null);
        Field lastButton = ButtonUtils.class.getDeclaredField("lastButtonId");
        lastButton.setAccessible(true);
        lastButton.set(null, -1);
    }

    /** Logs in on the login screen as a user does and returns the home screen it opens. */
    protected HomeActivity logIn(String account, String password) {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return (HomeActivity) next(login);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The toast that showed last before the last click: the toast a click leads to is a later one. */
    private static Toast toastBeforeClick;

    protected static void click(Activity activity, int id) {
        toastBeforeClick = ShadowToast.getLatestToast();
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        AppHost.settle();
    }

    /** Waits for the screen that this one starts and launches it. */
    protected static Activity next(Activity from) {
        return AppHost.next(from);
    }

    /** Waits for a toast shown since the last click and returns its text. */
    protected static String toast() {
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toastBeforeClick);
        return ShadowToast.getTextOfLatestToast().toString();
    }
}
