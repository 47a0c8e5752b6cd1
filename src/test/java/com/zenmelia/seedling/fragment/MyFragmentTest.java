/*
 * Robolectric tests of the My tab against the stub server. openMyTab logs in, selects tab 3 and
 * waits until the name is filled, so every later check sees loaded profile data. tap clicks a view
 * and returns the class name of the activity it started, or null when none. The tests cover the
 * boss's profile and links, an avatar picked through the gallery result and uploaded, and logging
 * out. They also cover how the rank, attestation and team-work links follow the user row and the
 * vendor's status in server.store.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.activity.archives.ArchivesListActivity;
import com.zenmelia.seedling.activity.info.AboutActivity;
import com.zenmelia.seedling.activity.info.FeedbackActivity;
import com.zenmelia.seedling.activity.info.SettingActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.activity.management.DepartmentTaskActivity;
import com.zenmelia.seedling.activity.management.OnSiteInspectionManagementActivity;
import com.zenmelia.seedling.activity.management.PollingListActivity;
import com.zenmelia.seedling.activity.map.MapServiceActivity;
import com.zenmelia.seedling.activity.personalcenter.MessageActivity;
import com.zenmelia.seedling.activity.personalcenter.MyAuthenticationActivity;
import com.zenmelia.seedling.activity.personalcenter.MyInformationActivity;
import com.zenmelia.seedling.activity.personalcenter.UpdatePasswordActivity;
import com.zenmelia.seedling.activity.personalcenter.VerifiedActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.modle.VendorObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The My tab: the profile, the avatar, the links and logging out. */
public class MyFragmentTest extends AppTest {

    private HomeActivity openMyTab(String account) {
        HomeActivity home = logIn(account, PASSWORD);
        HomeActivityTest.tapTab(home, 3);
        // The profile loads asynchronously, so an empty name means its data has not arrived yet.
        AppHost.waitFor(() -> text(home, R.id.tv_name).length() > 0);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String tap(HomeActivity home, int id) {
        click(home, id);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // getNextStartedActivity removes what it returns, so each tap sees only what its own click
        // started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bossSeesTheProfileAndEachLinkOpensItsScreen() {
        HomeActivity home = openMyTab(BOSS);
        assertEquals("王立", text(home, R.id.tv_name));
        assertEquals("经理", text(home, R.id.tv_rank));
        assertEquals("已认证", text(home, R.id.tv_attestation_status));
        assertEquals("当前版本：  2.2.5", text(home, R.id.tv_version));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_bind).getVisibility());

        assertEquals(MyInformationActivity.class.getName(), tap(home, R.id.ll_my_information));
        click(home, R.id.ll_my_attestation);
        Intent verified = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(VerifiedActivity.class.getName(), verified.getComponent().getClassName());
        // The attestation link passes the vendor object under the "userid" key.
        assertEquals("青苗绿植租摆有限公司", ((VendorObj) verified.getSerializableExtra("userid")).getName());
        assertEquals(MessageActivity.class.getName(), tap(home, R.id.ll_my_message));
        assertEquals(SynergismActivity.class.getName(), tap(home, R.id.ll_synergy));
        assertEquals(UpdatePasswordActivity.class.getName(), tap(home, R.id.ll_update_password));
        assertEquals(MapServiceActivity.class.getName(), tap(home, R.id.userMap));
        assertEquals(ArchivesListActivity.class.getName(), tap(home, R.id.userFile));
        assertEquals(DepartmentTaskActivity.class.getName(), tap(home, R.id.ll_user_task));
        assertEquals(MessageActivity.class.getName(), tap(home, R.id.ll_gg));
        assertEquals(FeedbackActivity.class.getName(), tap(home, R.id.ll_back));
        assertEquals(AboutActivity.class.getName(), tap(home, R.id.ll_about));
        assertEquals(SettingActivity.class.getName(), tap(home, R.id.ll_setting));
        assertEquals(PollingListActivity.class.getName(), tap(home, R.id.Lypollings));
        click(home, R.id.version);
        // The version check answers through the server, so the toast is awaited rather than read
        // at once.
        AppHost.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewAvatarIsUploadedAndKept() throws Exception {
        HomeActivity home = openMyTab(BOSS);
        click(home, R.id.head_portrait);
        // The avatar click starts a content pick for a result; the request is kept so the result
        // can be delivered against that same intent.
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        // A real 200 by 300 JPEG is written to the cache, so the upload has file content to send.
        File picture = new File(home.getCacheDir(), "me.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult matches the request by its intent and hands back the file Uri as the
        // picked image.
        Shadows.shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload finishes asynchronously, so the test waits until user 1's row holds a
        // photourl.
        AppHost.waitFor(() -> Store.text(server.store.first("users", "userId", "1"), "photourl") != null);
        String photo = Store.text(server.store.first("users", "userId", "1"), "photourl");
        // photourl names a file under server.uploads, and a non-zero length shows the bytes
        // arrived.
        assertTrue(new File(server.uploads, photo).length() > 0);
    }

    @Test
    public void loggingOutForgetsTheUserAndClosesHome() {
        HomeActivity home = openMyTab(BOSS);
        // Logging out starts the login screen and finishes home in one step.
        assertEquals(LoginActivity.class.getName(), tap(home, R.id.tv_login_out));
        assertTrue(home.isFinishing());
        assertNull(PreferencesUtil.getPreferences(home, "user"));
        assertNull(PreferencesUtil.getPreferences(home, "use_key"));
        // Reopening the app lands on login, so no saved user is left to restore.
        assertTrue(AppHost.openApp() instanceof LoginActivity);
    }

    @Test
    public void tasksAuthenticationAndTeamWorkFollowTheUser() {
        // With roleId cleared on the inspector's row before login, the rank still shows the text
        // checked below, the attestation row is hidden, and team work is refused with a toast.
        server.store.first("users", "userId", "2").add("roleId", JsonNull.INSTANCE);
        HomeActivity home = openMyTab(INSPECTOR);
        assertEquals("巡检员", text(home, R.id.tv_rank));
        assertEquals(View.GONE, home.findViewById(R.id.ll_my_attestation).getVisibility());
        // The task link follows the user: here it opens inspection management, while for the boss
        // it opens the department task screen.
        assertEquals(OnSiteInspectionManagementActivity.class.getName(), tap(home, R.id.ll_user_task));
        assertNull(tap(home, R.id.ll_synergy));
        assertEquals("请认证以后操作！", ShadowToast.getTextOfLatestToast());

        // Setting the vendor's businesStatus to 3 before the second login changes the attestation
        // text. It also makes the link open MyAuthenticationActivity with that vendor, instead of
        // VerifiedActivity.
        server.store.first("vendors", "tid", "1").addProperty("businesStatus", 3);
        HomeActivity boss = openMyTab(BOSS);
        assertEquals("认证失败", text(boss, R.id.tv_attestation_status));
        click(boss, R.id.ll_my_attestation);
        Intent again = Shadows.shadowOf(boss).getNextStartedActivity();
        assertEquals(MyAuthenticationActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, ((VendorObj) again.getSerializableExtra("Vendor_data")).getBusinesStatus());
    }
}
