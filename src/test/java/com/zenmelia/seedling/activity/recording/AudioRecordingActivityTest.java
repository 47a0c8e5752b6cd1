/*
 * Records a voice note and a video from a new task of the synergy list, saves the task and checks
 * that both files reached the server with their contents; a second test cancels the camera. The
 * voice goes through the recorder screen's MediaRecorder, whose output path is read back so known
 * text can be written there. The video comes back as the camera intent's result, which the camera
 * screen copies into the app's files folder. Saving uploads both and stores their server file
 * names in the task record.
 */
package com.zenmelia.seedling.activity.recording;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivityTest;
import com.zenmelia.seedling.activity.synergy.SynergismTaskActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.synergy.SynergismTaskActivityTest.text;
import static org.junit.Assert.assertEquals;

/** A voice note and a video recorded on the task form go up with the task. */
public class AudioRecordingActivityTest extends AppTest {

    /** The file of this app's files folder whose name ends so, or null. */
    static File recorded(Activity screen, String ending) {
        // listFiles gives null when the folder cannot be listed, treated as no file; if several
        // names match, the first in listFiles' order, which the platform does not fix, is
        // returned.
        File[] files = screen.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(ending));
        return files == null || files.length == 0 ? null : files[0];
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aVoiceNoteAndAVideoAreRecordedUploadedAndSavedWithTheTask() throws Exception {
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        click(list, R.id.rightLayout);
        SynergismTaskActivity task = (SynergismTaskActivity) next(list);
        type(task, R.id.et_title, "阳光酒店回访");
        type(task, R.id.et_remark, "录音说明");
        CompanyPersonnelActivityTest.pick(task, R.id.tv_company, "赵新");

        click(task, R.id.iv_voice);
        AudioRecordingActivity recorder = (AudioRecordingActivity) next(task);
        click(recorder, R.id.tv_record);
        assertEquals("结束录音", text(recorder, R.id.tv_record));
        // mRecorder is private, so it is read by reflection to reach its Robolectric shadow, which
        // keeps the output path the screen set.
        Field microphone = AudioRecordingActivity.class.getDeclaredField("mRecorder");
        microphone.setAccessible(true);
        String voice = Shadows.shadowOf((MediaRecorder) microphone.get(recorder)).getOutputPath();
        // The voice file must sit directly in the external files folder, the folder recorded()
        // searches.
        assertEquals(recorder.getExternalFilesDir(null), new File(voice).getParentFile());
        Files.write(new File(voice).toPath(), "voice note".getBytes(StandardCharsets.UTF_8)); // the microphone's part
        // The second tap ends the recording and closes the recorder; the task form then shows its
        // voice delete control.
        click(recorder, R.id.tv_record);
        assertEquals(true, recorder.isFinishing());
        AppHost.waitFor(() -> task.findViewById(R.id.ll_del_voice).getVisibility() == View.VISIBLE);

        click(task, R.id.iv_video);
        MediaRecorderActivity camera = (MediaRecorderActivity) next(task);
        // The camera screen starts the capture intent for a result; the shadow keeps that intent
        // instead of running another app.
        Intent capture = Shadows.shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), "video clip".getBytes(StandardCharsets.UTF_8)); // the camera's part
        // The result comes back as the capture app would send it, with the temp file's URI as
        // data.
        Shadows.shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        idle();
        assertEquals(true, camera.isFinishing());
        // The clip's text turns up again in a .mp4 in the app's files folder, so the screen copied
        // the returned file there.
        assertEquals("video clip", read(recorded(camera, ".mp4")));
        assertEquals(View.VISIBLE, task.findViewById(R.id.ll_del_video).getVisibility());

        click(task, R.id.tv_save);
        AppHost.waitFor(task::isFinishing);
        JsonObject saved = server.store.first("teamWorks", "title", "阳光酒店回访");
        // The saved task's voiceurl and videourl name files in the server's upload folder, and
        // each holds the text written above.
        assertEquals("voice note", read(new File(server.uploads, Store.text(saved, "voiceurl"))));
        assertEquals("video clip", read(new File(server.uploads, Store.text(saved, "videourl"))));
    }

    @Test
    public void aVideoLeftUnrecordedAttachesNothing() {
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        click(list, R.id.rightLayout);
        SynergismTaskActivity task = (SynergismTaskActivity) next(list);
        click(task, R.id.iv_video);
        MediaRecorderActivity camera = (MediaRecorderActivity) next(task);
        Intent capture = Shadows.shadowOf(camera).getNextStartedActivityForResult().intent;
        // A cancelled capture comes back with no data intent; the screen still closes and attaches
        // nothing.
        Shadows.shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(true, camera.isFinishing());
        assertEquals(View.GONE, task.findViewById(R.id.ll_del_video).getVisibility());
        click(task, R.id.iv_video);
        // After a cancel, the video button still opens the camera screen.
        assertEquals(MediaRecorderActivity.class, next(task).getClass());
    }
}
