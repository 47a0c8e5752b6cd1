/*
 * Fills and submits a plant replacement request as the boss, then follows the header button to the
 * request list and into the new request's details. Validation is checked first: saving with
 * nothing filled only shows a message. The customer arrives through an EventBus post after its
 * picker starts. The photo comes back as a gallery result, and the recording and video come as
 * posted file paths. After saving, the stored row and the files the server kept under its uploads
 * folder are compared with what was supplied.
 */
package com.zenmelia.seedling.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A plant replacement request with a photo, a recording and a video (nothing starts the request screen: opened
 * with the intent it reads, after a real login), then the list of requests and one request's details.
 */
public class ReplaceInfoActivtyTest extends AppTest {
    /**
     * Known bytes for the picture, so the uploaded file can be compared byte for byte.
     */
    private static final byte[] PHOTO = "photo of the plant".getBytes(StandardCharsets.UTF_8);

    @Test
    public void theBossRequestsAReplacementWithMediaAndFindsItInHisRequests() throws Exception {
        logIn(BOSS, PASSWORD);
        ReplaceInfoActivty request = AppHost.launch(ReplaceInfoActivty.class);
        click(request, R.id.tv_save);
        // With every field empty, the title message is the one shown.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(request, R.id.et_title, "前台散尾葵更换");
        // Chooses employee 2 for the ic_company field through the shared helper; it is stored as
        // reportAuthor.
        UseCuringRecordActivityTest.pickEmployee(server, request, R.id.ic_company, "2");
        click(request, R.id.iv_client);
        assertEquals(ClienteleActivity.class.getName(), Shadows.shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new EventObj<>(new Gson().fromJson(server.store.first("customers", "tid", "5"), CustomerVo.class), "客户列表"));
        idle();
        assertEquals("滨江写字楼", ((TextView) request.findViewById(R.id.tv_client)).getText().toString());
        type(request, R.id.et_remark, "三盆叶尖发黑");

        // the device's part: a picture from the gallery, a recording and a video handed back by the recorders
        RecyclerView grid = request.findViewById(R.id.recycler);
        // The grid has no size until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for items that are not laid out. A width
        // of 1080 with up to 2000 in height lets cell 0 exist for the tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Cell 0 starts an activity for a result, the gallery, whose intent is answered below.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent gallery = Shadows.shadowOf(request).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A9");
        // The content resolver returns PHOTO for this URI, so the app reads those bytes when the
        // result arrives.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(PHOTO));
        Shadows.shadowOf(request).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
        // The path is posted with the audio tag. The test then waits until the voice icon is set
        // to the ic_voice_g image before posting the video.
        EventBus.getDefault().post(new EventObj<>(voice.getAbsolutePath(), "音频"));
        ImageView voiceIcon = request.findViewById(R.id.iv_voice);
        AppHost.waitFor(() -> voiceIcon.getDrawable() != null && Shadows.shadowOf(voiceIcon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_voice_g);
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), "video".getBytes(StandardCharsets.UTF_8));
        EventBus.getDefault().post(new EventObj<>(video.getAbsolutePath(), "视频"));
        idle();
        // Clears earlier toasts so the next check reads the toast from this save.
        ShadowToast.reset();
        click(request, R.id.tv_save);

        assertEquals("提交植物更换成功", toast());
        JsonObject saved = server.store.first("plantsReplaces", "title", "前台散尾葵更换");
        // author 1 is the logged-in boss, and reportAuthor is the employee picked above.
        assertEquals("1", Store.text(saved, "author"));
        assertEquals("2", Store.text(saved, "reportAuthor"));
        assertEquals("滨江写字楼", Store.text(saved, "customerName"));
        // imageurl, voiceurl and videourl are paths relative to the server's uploads folder, so
        // each file is read back from there.
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(server.uploads, Store.text(saved, "imageurl")).toPath()));
        assertTrue(new File(server.uploads, Store.text(saved, "voiceurl")).isFile());
        assertEquals("video", new String(Files.readAllBytes(new File(server.uploads, Store.text(saved, "videourl")).toPath()), StandardCharsets.UTF_8));

        click(request, R.id.rightLayout);
        Activity requests = next(request);
        // The list holds the new request together with seeded rows, three in all, and the new one
        // comes first.
        AppHost.waitFor(() -> rows(requests) == 3);
        assertEquals("前台散尾葵更换", ((TextView) row(requests, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已完成", ((TextView) row(requests, 2).findViewById(R.id.tv_status)).getText().toString());
        row(requests, 0).findViewById(R.id.ll_child_item).performClick();
        Activity details = next(requests);
        assertTrue(AppHost.texts(details).contains("客户：滨江写字楼"));
    }
}
