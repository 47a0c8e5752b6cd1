/*
 * Drives the home screen as a logged-in user against seeded server records, which a test edits
 * through server.store before logging in. Tabs are tapped through the bottom bar's item views, so
 * the app's own tab listener and its role check run, and the page shown is found by fragment
 * visibility. The other checks read back what the app saved: the push alias and tags, the
 * downloaded advert in preferences, and the update dialog.
 */
package com.zenmelia.seedling.activity;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.fragment.LinkmanFragment;
import com.zenmelia.seedling.fragment.MessageFragment;
import com.zenmelia.seedling.fragment.MyFragment;
import com.zenmelia.seedling.fragment.UseFragment;
import com.zenmelia.seedling.modle.AdvertisingVo;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main shell: tabs and their role checks, push alias, advert, version check, menu refresh. */
public class HomeActivityTest extends AppTest {

    /** Taps a tab of the bottom bar, as a user does. */
    public static void tapTab(HomeActivity home, int position) {
        // The container's children are the tab views in bar order; performClick goes through the
        // bar's listener instead of selecting a tab programmatically, and idle lets the fragment
        // transaction commit.
        ViewGroup tabs = home.findViewById(R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(position).performClick();
        idle();
    }

    /** The page the home screen shows. */
    public static Fragment shown(HomeActivity home) {
        // Pages of other tabs stay in the fragment manager but are not visible, so the first
        // visible one is the current page; the method returns null if none is visible.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void bossOpensEachTabAndTheAppKeepsTheAdvertAndMenu() {
        AppHost.openApp();
        HomeActivity home = logIn(BOSS, PASSWORD);
        assertTrue(shown(home) instanceof MessageFragment);
        SharedPreferences push = home.getSharedPreferences("jpush", 0);
        // The push registration is checked through what was written to the "jpush" preferences
        // file.
        assertEquals("11", push.getString("alias", null));
        assertEquals(Collections.singleton("mmpt"), push.getStringSet("tags", null));

        tapTab(home, 1);
        assertTrue(shown(home) instanceof LinkmanFragment);
        tapTab(home, 2);
        assertTrue(shown(home) instanceof UseFragment);
        tapTab(home, 3);
        assertTrue(shown(home) instanceof MyFragment);
        tapTab(home, 0);
        assertTrue(shown(home) instanceof MessageFragment);
        click(home, R.id.tv_add_task); // the WeChat mini program: without WeChat on the device nothing opens
        // follow returns null when the click started no screen.
        assertNull(AppHost.follow(home));

        // the enabled advert is downloaded for the next start, which shows it and then opens home again
        AppHost.waitFor(() -> PreferencesUtil.getPreferences(home, "user_advertising_data") != null);
        AdvertisingVo advert = (AdvertisingVo) PreferencesUtil.getPreferences(home, "user_advertising_data");
        assertTrue(advert.getAttachUrl().endsWith("/spring.png"));
        // After download, the stored URL is a local file path that has content.
        assertTrue(new File(advert.getAttachUrl()).length() > 0);
        // use_key is cleared first, so waiting for it to reappear shows that the second start
        // wrote it again.
        PreferencesUtil.setPreferences(home, "use_key", null);
        HomeActivity again = (HomeActivity) AppHost.openApp();
        AppHost.waitFor(() -> PreferencesUtil.getPreferences(again, "use_key") != null);
    }

    @Test
    public void tabsOtherThanHomeAndMineNeedARole() {
        // The record is changed before logIn, so the login answer already carries the null role.
        server.store.first("users", "userId", "2").add("roleId", JsonNull.INSTANCE);
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        tapTab(home, 1);
        assertEquals("请认证以后操作！", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home) instanceof MessageFragment);
        // A refused tap leaves the bar's highlight on tab 0 as well as the page.
        assertEquals(0, bar.getCurrentSelectedPosition());
        // The reset ensures that the next check sees a new toast and not the one from tab 1.
        ShadowToast.reset();
        tapTab(home, 2);
        assertEquals("请认证以后操作！", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home) instanceof MessageFragment);
        tapTab(home, 3);
        assertTrue(shown(home) instanceof MyFragment);
    }

    @Test
    public void aUserWithoutLoginIdentityGetsTheTabHeTaps() {
        JsonObject curer = server.store.first("users", "userId", "3");
        curer.getAsJsonArray("xaCmsAPPResourceList").remove(1);   // no 7, 9 or 10 left
        curer.addProperty("uuid", "8f0c2a1e-0003");                 // past his first login
        HomeActivity home = logIn("13800000003", "init1234");
        tapTab(home, 1);
        assertTrue(shown(home) instanceof LinkmanFragment);
        tapTab(home, 2);
        assertTrue(shown(home) instanceof UseFragment);
        tapTab(home, 3);
        assertTrue(shown(home) instanceof MyFragment);
    }

    @Test
    public void aNewerVersionIsOfferedAndNoAdvertClearsTheKeptOne() {
        // The version row is inserted before login, so the check that follows login finds it; the
        // expected dialog message asks for an update before the app can be used further.
        JsonObject version = new JsonObject();
        version.addProperty("versions", 20);
        version.addProperty("versionds", "2.3.0");
        version.addProperty("renewal", 1);
        version.addProperty("apkurl", "upload/apk/seedling-2.3.0.apk");
        server.store.insert("versions", version);
        // Disables the one enabled advert, so the server offers none.
        server.store.first("adverts", "enable", "1").addProperty("enable", 0);
        AdvertisingVo kept = new AdvertisingVo();
        kept.setAttachUrl("/sdcard/Download/old.png");
        // Stores an advert before any screen exists, which is why the application context is used;
        // the final wait shows that the app removes it when no advert is enabled.
        PreferencesUtil.setPreferences(org.robolectric.RuntimeEnvironment.getApplication(), "user_advertising_data", kept);

        HomeActivity home = logIn(BOSS, PASSWORD);
        // The version check answers asynchronously, so the dialog is awaited rather than read at
        // once.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本！此版本需更新后才能继续使用",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AppHost.waitFor(() -> PreferencesUtil.getPreferences(home, "user_advertising_data") == null);
    }
}
