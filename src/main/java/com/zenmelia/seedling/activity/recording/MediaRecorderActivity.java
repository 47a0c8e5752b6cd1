/*
 * Hands video capture to the system camera app as soon as the screen is set up. The returned video
 * is copied into a new .mp4 file in the app's external files directory, and that file's absolute
 * path is posted in an EventObj tagged "视频" on the default EventBus. Every result ends in
 * finish(), including a cancelled capture.
 */
package com.zenmelia.seedling.activity.recording;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录制视频：交给系统相机录像，录好的视频复制为本应用的文件，路径以 "视频" 事件交给打开本页的页面。
 */
public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    private static final int REQUEST_VIDEO = 0x3A1;

    @Override
    public int getLayoutId() {
        return R.layout.act_media_recorder;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "录制视频", this);
    }

    @Override
    public void initData() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Asks the camera app to stop recording after 60 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request or a result without a content URI skips the copy
        // and posts nothing.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                EventBus.getDefault().post(new EventObj<String>(file.getAbsolutePath(), "视频"));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy removes the partial file, so no event is posted for it.
                file.delete();
                showToast("视频保存失败");
            }
        }
        finish();
    }
}
