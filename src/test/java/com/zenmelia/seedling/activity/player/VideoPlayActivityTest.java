/*
 * Checks that a team-work task's video opens in the app's own player when no outside app can
 * handle the view intent. The test writes a video file into the stub server's uploads, points task
 * 1000 at it, and reaches the task details through SynergismActivityTest's helpers. It then checks
 * the player's Uri and its started state, and confirms that the same address serves the file's
 * bytes.
 */
package com.zenmelia.seedling.activity.player;

import android.widget.VideoView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivityTest;
import com.zenmelia.seedling.activity.synergy.SynergismTaskActivityTest;
import com.zenmelia.seedling.activity.synergy.SynergismTaskDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A task's video plays in the app when the device has no video player. */
public class VideoPlayActivityTest extends AppTest {

    @Test
    public void theTasksVideoPlaysInTheAppsOwnPlayer() throws Exception {
        // The file's name is what the task's videourl holds, so the player's address ends with it.
        Files.write(new File(server.uploads, "lobby.mp4").toPath(), "lobby video".getBytes(StandardCharsets.UTF_8));
        server.store.first("teamWorks", "tid", "1000").addProperty("videourl", "lobby.mp4");
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        // The list's sections are waited on with their expected titles before a row is tapped,
        // since tapping before they load would find no row.
        SynergismActivityTest.waitForSections(list, Arrays.asList("阳光酒店换花协同", "绿地中心年底布置"),
                Collections.singletonList("华联商厦补货"), Collections.emptyList());
        SynergismTaskDetailsActivity details = (SynergismTaskDetailsActivity) SynergismActivityTest.tapRow(list, "绿地中心年底布置");
        AppHost.waitFor(() -> "绿地中心年底布置".equals(SynergismTaskActivityTest.text(details, R.id.tv_title)));
        // A task with a video shows the video row and hides the voice row.
        assertTrue(details.findViewById(R.id.ll_video).isShown());
        assertFalse(details.findViewById(R.id.ll_voice).isShown());

        // With activity checking on, starting an intent that no activity resolves fails as it
        // would on a device, and the tap then ends in VideoPlayActivity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no video player app on this device
        click(details, R.id.ll_video);
        VideoPlayActivity player = (VideoPlayActivity) next(details);
        ShadowVideoView video = Shadows.shadowOf((VideoView) player.findViewById(R.id.video_view));
        // The expected address is the server_url string, then "mmglpt/", then the file name from
        // videourl.
        String address = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "mmglpt/lobby.mp4";
        assertEquals(address, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Reading the address proves that the stub server serves the uploaded file there, with the
        // same bytes.
        try (InputStream served = new URL(address).openStream()) {
            assertEquals("lobby video", new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
