/*
 * Covers password login. A seeded boss reaches home and the user saved in preferences carries the
 * expected id and vendor. An empty form, a wrong password and a locked account each show their own
 * toast.
 */
package com.zenmelia.seedling.activity.login;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Log in with phone and password. */
public class LoginActivityTest extends AppTest {

    @Test
    public void seededUserReachesHome() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        assertNotNull(home);
        UserObj user = (UserObj) PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user");
        assertEquals("1", user.getUserId());
        assertEquals("青苗绿植租摆有限公司", user.getVendor().getName());
    }

    @Test
    public void mistakesShowTheirMessage() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        // The empty-form check is read at once, while the later cases wait because their toast
        // depends on a server answer.
        click(login, R.id.tv_login);
        assertEquals("请输入账号", toast());

        type(login, R.id.et_account, BOSS);
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.tv_login);
        AppHost.waitFor(() -> "账号或密码错误".equals(toast()));

        // This seeded account is expected to be locked on the server, so correct credentials still
        // get the lock message.
        type(login, R.id.et_account, "13800000004");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        AppHost.waitFor(() -> "账号锁定中，暂时不能登录".equals(toast()));
    }
}
