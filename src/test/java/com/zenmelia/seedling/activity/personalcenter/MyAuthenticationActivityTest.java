/*
 * Drives the company authentication screen against the stub server in two ways: a boss with no
 * company is sent to it straight after login, and a boss whose company was refused reaches it from
 * the My tab with the form already filled. Both tests fill the form with AppTest's type and click
 * helpers, submit, expect the success screen, and then read the vendor rows back from the server
 * store. pickPicture answers the gallery request, so it must be called right after the picture
 * view is tapped. The shared LICENCE bytes let the upload be compared with the served picture byte
 * for byte.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Authenticate my company with its name, credit code and licence picture. */
public class MyAuthenticationActivityTest extends AppTest {
    /**
     * Served through the content resolver as the picked picture and later compared with the file
     * the server saved.
     */
    private static final byte[] LICENCE = "licence picture".getBytes(StandardCharsets.UTF_8);

    /** The gallery's part: the user picks a picture, which Android hands back as a content Uri. */
    private static void pickPicture(Activity screen) {
        // This takes the request the last tap started; if the tap started none, reading its intent
        // throws.
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // Registering the stream for this Uri means that when the screen opens the picked Uri, it
        // reads exactly the LICENCE bytes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(LICENCE));
        // The result is delivered for the same request with RESULT_OK and the Uri as data, as a
        // gallery would return it; idle then runs whatever the screen posted in response.
        Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    @Test
    public void bossWithoutCompanyLogsInAndSubmitsIt() throws Exception {
        // The user row has no vendorId, so it has no company, which is the case that sends login
        // straight to the authentication screen.
        JsonObject boss = new JsonObject();
        boss.addProperty("userName", "13900000005");
        boss.addProperty("password", PASSWORD);
        boss.addProperty("publicKey", "Pq3Xw7Lm2Rt9Ks4v");
        boss.addProperty("uuid", "8f0c2a1e-0005");
        boss.addProperty("status", 1);
        boss.addProperty("isBoss", 1);
        // insert gives this same object its tid, which is copied into userId; the vendorId check
        // at the end reads this object, so the store must keep and update this very instance.
        server.store.insert("users", boss).addProperty("userId", Store.text(boss, "tid"));

        LoginActivity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.et_account, "13900000005");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        MyAuthenticationActivity authentication = (MyAuthenticationActivity) next(login);

        type(authentication, R.id.et_company_name, "绿意花木有限公司");
        type(authentication, R.id.et_company_code, "91310000MA1GREEN5X");
        // Tapping the picture view starts the gallery request that pickPicture reads and answers.
        click(authentication, R.id.iv_pc);
        pickPicture(authentication);
        click(authentication, R.id.tv_submit_certified);
        assertTrue(next(authentication) instanceof AuthenticationSuccessActivity);

        JsonObject vendor = server.store.first("vendors", "name", "绿意花木有限公司");
        assertEquals("91310000MA1GREEN5X", Store.text(vendor, "creditCode"));
        assertEquals("2", Store.text(vendor, "businesStatus"));
        // The logged-in user is linked to the new vendor by its tid, and the licence name points
        // to a file in server.uploads holding the picked bytes.
        assertEquals(Store.text(vendor, "tid"), Store.text(boss, "vendorId"));
        assertArrayEquals(LICENCE, Files.readAllBytes(new File(server.uploads, Store.text(vendor, "licenseUrl")).toPath()));
    }

    @Test
    public void refusedCompanyIsPrefilledFromTheMyTabAndResentWithItsLicence() {
        // Seeded vendor 1 is set to status 3 and given an existing licence file name, so the My
        // tab shows it as refused and resubmitting can reuse that file.
        JsonObject refused = server.store.first("vendors", "tid", "1");
        refused.addProperty("businesStatus", 3);
        refused.addProperty("licenseUrl", "old-licence.jpg");
        HomeActivity home = logIn(BOSS, PASSWORD);
        home.selectTab(3);
        idle();
        // The status label is filled only after the server answers, so it is polled until it shows
        // the refused text rather than read once.
        AppHost.waitFor(() -> "认证失败".equals(((TextView) home.findViewById(R.id.tv_attestation_status)).getText().toString()));
        click(home, R.id.ll_my_attestation);
        MyAuthenticationActivity authentication = (MyAuthenticationActivity) next(home);
        assertEquals("青苗绿植租摆有限公司", ((EditText) authentication.findViewById(R.id.et_company_name)).getText().toString());

        // Counting the uploaded files first lets the end of the test show that resubmitting sends
        // no new picture.
        int uploads = server.uploads.list().length;
        // The credit code is not prefilled, so the first submit stops on the toast and only the
        // second, after typing a code, reaches the server.
        click(authentication, R.id.tv_submit_certified);
        assertEquals("请输入统一社会信用代码", toast());
        type(authentication, R.id.et_company_code, "91310000MA1FL0XX1X");
        click(authentication, R.id.tv_submit_certified);
        assertTrue(next(authentication) instanceof AuthenticationSuccessActivity);
        // The last row with this name is checked, so the assertion holds whether the resubmission
        // adds a vendor row or updates the seeded one.
        List<JsonObject> vendors = server.store.where("vendors", "name", "青苗绿植租摆有限公司");
        assertEquals("old-licence.jpg", Store.text(vendors.get(vendors.size() - 1), "licenseUrl"));
        assertEquals(uploads, server.uploads.list().length);

        // Leaving the screen keeps the logged-in user.
        Robolectric.buildActivity(MyAuthenticationActivity.class, authentication.getIntent()).setup().destroy();
        // A fresh screen built from the same intent is set up and destroyed, and the saved "user"
        // preference must still be there.
        assertNotNull(PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user"));
    }
}
