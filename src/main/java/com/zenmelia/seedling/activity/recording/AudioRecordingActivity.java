/*
 * Records microphone audio into an AMR-NB file in the app's external files directory, driven by
 * one button. The first tap starts the recorder and a chronometer. The second tap stops both,
 * posts the file's absolute path in an EventObj tagged "音频" on the default EventBus and closes the
 * screen. Whether mRecorder is null is the only state that tells the two taps apart, so every path
 * that releases the recorder also sets it back to null.
 */
package com.zenmelia.seedling.activity.recording;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * 录音：点击开始录音，再次点击结束；录好的文件路径以 "音频" 事件交给打开本页的页面。
 */
public class AudioRecordingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvRecord;
    private Chronometer chronometer;
    /**
     * Non-null only while a recording runs; onClick and onDestroy read this to decide whether to
     * start or to stop.
     */
    private MediaRecorder mRecorder;
    private File mFile;

    @Override
    public int getLayoutId() {
        return R.layout.act_audio_recording;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "录音", this);
        tvRecord = findViewById(R.id.tv_record);
        chronometer = findViewById(R.id.chronometer);
        tvRecord.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.tv_record) {
            if (mRecorder == null) {
                startRecord();
            } else {
                stopRecord();
                EventBus.getDefault().post(new EventObj<String>(mFile.getAbsolutePath(), "音频"));
                finish();
            }
        }
    }

    private void startRecord() {
        // Each start builds a new file name from the current time in milliseconds, so one
        // recording does not reuse another's path.
        mFile = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the format, then the encoder and output file before
        // prepare; calling these in another order makes them throw IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            showToast("录音失败");
            return;
        }
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        tvRecord.setText("结束录音");
    }

    private void stopRecord() {
        chronometer.stop();
        try {
            // stop() throws a RuntimeException when no valid data was recorded, such as right
            // after start; it is caught so release still runs.
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }

    @Override
    protected void onDestroy() {
        // Leaving while recording stops the recorder and keeps nothing.
        if (mRecorder != null) {
            stopRecord();
        }
        super.onDestroy();
    }
}
