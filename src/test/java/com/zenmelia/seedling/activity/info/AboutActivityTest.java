package com.zenmelia.seedling.activity.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** About checks for a new version and installs it; the hotline. */
public class AboutActivityTest extends AppTest {

    /** Opens About from the My tab, as a user does. */
    private AboutActivity openAbout() {
        return openAbout(logIn(BOSS, PASSWORD));
    }

    private AboutActivity openAbout(HomeActivity home) {
        click(home, R.id.tv_mine);
        click(home, R.id.ll_about);
        return (AboutActivity) next(home);
    }

    /** The server offers version 20 at upload/apk/<name>. */
    private void offerVersion(String name, int renewal) {
        JsonObject version = new JsonObject();
        version.addProperty("versions", 20);
        version.addProperty("versionds", "2.2.6");
        version.addProperty("renewal", renewal);
        version.addProperty("apkurl", "upload/apk/" + name);
        server.store.insert("versions", version);
    }

    /** The update dialog that the given screen shows (the home screen shows its own at login). */
    private static AlertDialog updateDialog(Activity on) {
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ownerOf(ShadowAlertDialog.getLatestAlertDialog()) == on);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", Shadows.shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static Context ownerOf(AlertDialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        // The new package: an archive of this app (the one Robolectric runs), kept by the server.
        Properties config = new Properties();
        config.load(getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        File apk = new File(server.uploads, "seedling-2.2.6.apk");
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk.toPath());
        offerVersion(apk.getName(), 0);

        // The home screen offers it when it opens; About offers it on a tap and installs it.
        HomeActivity home = logIn(BOSS, PASSWORD);
        updateDialog(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AboutActivity about = openAbout(home);
        click(about, R.id.rl_version);
        AlertDialog dialog = updateDialog(about);
        assertEquals("发现新版本！请及时更新", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        AppHost.waitFor(() -> (install[0] = Shadows.shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.length(), new File(install[0].getData().getPath()).length());
    }

    @Test
    public void noUpdateForcedUpdateFailedDownloadAndHotline() {
        AboutActivity about = openAbout();
        click(about, R.id.rl_version);
        assertEquals("已经是最新版本", toast());

        click(about, R.id.rl_cell);
        Intent dial = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());

        // A forced update cannot be put off; a package the server lacks ends in a message and no install.
        offerVersion("missing.apk", 1);
        about = AppHost.launch(AboutActivity.class);
        click(about, R.id.rl_version);
        AlertDialog dialog = updateDialog(about);
        assertEquals("发现新版本！此版本需更新后才能继续使用", Shadows.shadowOf(dialog).getMessage().toString());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE) == null
                || dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> "下载失败".equals(toast()));
        assertNull(Shadows.shadowOf(about).getNextStartedActivity());
    }
}
