/*
 * Follows the scan flow: the home screen's right button opens the camera screen, which asks the
 * system camera for a photo, shows the returned bitmap and searches the handbook by a typed name.
 * An empty name is refused with a toast, an unknown name gives a no-data toast, and a match opens
 * the result screen.
 */
package com.zenmelia.seedling.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.manual.BotanyScanResultActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A plant photographed from the home tab's scan button and looked up by its name in the handbook. */
public class CameraMainActivityTest extends AppTest {

    @Test
    public void aPhotographedPlantIsLookedUpByName() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        home.findViewById(R.id.rightLayout).performClick();
        idle();
        CameraMainActivity camera = (CameraMainActivity) next(home);
        // The camera screen starts an image capture for result, and the test answers it with a
        // small bitmap in the data extra, the way a thumbnail comes back.
        Intent shot = Shadows.shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888); // the camera's part: the picture it took
        Shadows.shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        assertNotNull(((ImageView) camera.findViewById(R.id.iv_photo)).getDrawable());

        click(camera, R.id.tv_search);
        assertEquals("请输入植物名称", ShadowToast.getTextOfLatestToast());
        type(camera, R.id.ed_name, "仙人掌");
        click(camera, R.id.tv_search);
        AppHost.waitFor(() -> "没有查询到数据".equals(ShadowToast.getTextOfLatestToast()));

        // A search for 树 lists plants whose names contain it and leaves out 龟背竹.
        type(camera, R.id.ed_name, "树");
        click(camera, R.id.tv_search);
        BotanyScanResultActivity result = (BotanyScanResultActivity) next(camera);
        AppHost.waitFor(() -> AppHost.texts(result).contains("发财树") && AppHost.texts(result).contains("平安树"));
        assertTrue(!AppHost.texts(result).contains("龟背竹"));
    }
}
