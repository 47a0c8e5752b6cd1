/*
 * Drives the introduction flow from the login screen. openFirstIntroduction taps the introduce
 * link, waits for a list row and opens the first entry; videoItem then walks the gallery to the
 * item whose play mark is visible. The first test expects tapping that item to start an
 * ACTION_VIEW intent for the video URL, which the stub server must answer with 200. The second
 * turns on activity checking and expects the in-app VideoPlayActivity instead.
 */
package com.zenmelia.seedling.activity.introduce;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.activity.player.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read the function introductions and watch their video. */
public class IntroduceListActivityTest extends AppTest {
    /**
     * Joins the server_url resource and the upload path; both tests compare against this exact
     * string, so a change to either side breaks them.
     */
    private final String video = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.server_url) + "upload/intro/sign.mp4";

    /** Opens the list from the login screen and taps the first introduction. */
    private static IntroduceInfoActivity openFirstIntroduction() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        click(login, R.id.tv_introduce);
        IntroduceListActivity list = (IntroduceListActivity) next(login);
        // findViewById returns null until a row exists, so the test waits before reading texts or
        // tapping.
        AppHost.waitFor(() -> list.findViewById(R.id.ll_parent) != null);
        assertTrue(AppHost.texts(list).contains("客户档案"));
        click(list, R.id.ll_parent);
        return (IntroduceInfoActivity) next(list);
    }

    /** Swipes the gallery to the item that plays a video: the one with the play mark. */
    private static View videoItem(IntroduceInfoActivity info) {
        Gallery gallery = (Gallery) info.findViewById(R.id.mGallery);
        for (int i = 0; i < gallery.getCount(); i++) {
            // After each selection change, idle() is called before the selected view is read, so
            // pending main-thread work runs first.
            gallery.setSelection(i);
            idle();
            if (gallery.getSelectedView().findViewById(R.id.iv_video).getVisibility() == View.VISIBLE) {
                return gallery.getSelectedView().findViewById(R.id.iamge);
            }
        }
        // Reached when no item shows the play mark, including when the gallery is empty.
        throw new AssertionError("no video item");
    }

    @Test
    public void introductionOpensAndItsVideoGoesToAPlayer() throws Exception {
        IntroduceInfoActivity info = openFirstIntroduction();
        assertEquals("外勤签到", ((TextView) info.findViewById(R.id.tv_lab_title)).getText().toString());
        assertEquals("到达客户现场后拍照签到，离开时签退。", ((TextView) info.findViewById(R.id.tv_introduce)).getText().toString());

        videoItem(info).performClick();
        Intent play = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(video, play.getDataString());
        // Opens a real connection so the test checks that the server serves the file, not just
        // that the intent names it.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(video).openConnection()).getResponseCode());
    }

    @Test
    public void withoutAPlayerAppTheVideoPlaysInTheApp() {
        IntroduceInfoActivity info = openFirstIntroduction();
        // With checkActivities on, starting an activity that nothing resolves fails, so the app
        // must take its own in-app player path.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        videoItem(info).performClick();
        VideoPlayActivity player = (VideoPlayActivity) next(info);
        assertEquals(video, Shadows.shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }
}
