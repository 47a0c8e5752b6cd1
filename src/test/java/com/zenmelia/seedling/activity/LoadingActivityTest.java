/*
 * Starts the app from its launch screen in different stored states and checks which screen it ends
 * on. The state is built by the app itself where possible: a real login stores the user, and a
 * direct preference write sets an older stored version. The permission test passes the results to
 * onRequestPermissionsResult itself, because Robolectric records the requests but does not answer
 * them.
 */
package com.zenmelia.seedling.activity;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.activity.personalcenter.UpdatePasswordActivity;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash asks for its permissions and routes to login, home or the password change. */
public class LoadingActivityTest extends AppTest {

    @Test
    public void newUserReachesLogin() {
        assertTrue(AppHost.openApp() instanceof LoginActivity);
        // The first start stores the current version under "user_key_version" in the "Constant"
        // preferences.
        assertEquals(BaseActivity.getLocalVersion(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication().getSharedPreferences("Constant", 0).getInt("user_key_version", 0));
    }

    @Test
    public void storedUserRoutesByUuidOnceTheVersionIsKnown() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        home.finish();
        // The first login ran without the splash, so no version was stored and this start still
        // goes to login; that start stores the version, and after the next login the start goes to
        // home.
        assertTrue(AppHost.openApp() instanceof LoginActivity);
        logIn(BOSS, PASSWORD);
        assertTrue(AppHost.openApp() instanceof HomeActivity);

        // Account 13800000003 is seeded without the uuid that HomeActivityTest sets to mark it
        // past its first login, so both the login and the next start go to the password change.
        LoginActivity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.et_account, "13800000003");
        type(login, R.id.et_password, "init1234");
        click(login, R.id.tv_login);
        assertTrue(next(login) instanceof UpdatePasswordActivity);
        assertTrue(AppHost.openApp() instanceof UpdatePasswordActivity);
    }

    @Test
    public void olderStoredVersionLogsOut() {
        logIn(BOSS, PASSWORD);
        // Writes a version below the current one so the next start sees an older stored version.
        PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "user_key_version", 1);
        assertTrue(AppHost.openApp() instanceof LoginActivity);
        assertNull(PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user"));
    }

    @Test
    public void permissionsDeniedOnceAreAskedForAgain() {
        LoadingActivity loading = AppHost.launch(LoadingActivity.class);
        ShadowActivity.PermissionsRequest first = Shadows.shadowOf(loading).getLastRequestedPermission();
        // A true rationale makes the denial look like an ordinary one, not "never ask again",
        // which leads the splash to ask again.
        for (String permission : first.requestedPermissions) {
            Shadows.shadowOf(loading.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        int[] denied = new int[first.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        loading.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, denied);

        ShadowActivity.PermissionsRequest again = Shadows.shadowOf(loading).getLastRequestedPermission();
        // A different request object shows that a second request was made.
        assertNotSame(first, again);
        // The permissions are granted on the application first so that later permission checks
        // pass; the zero-filled array equals PERMISSION_GRANTED, which is 0.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(again.requestedPermissions);
        loading.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[again.requestedPermissions.length]);
        // Advances the main looper clock by three seconds so the splash's delayed routing runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(AppHost.follow(loading) instanceof LoginActivity);
    }
}
