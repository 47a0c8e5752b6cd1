/*
 * Plays the video at the URL or path passed in VIDEO_URL, using a VideoView with the standard
 * MediaController, and stops playback when the screen is destroyed.
 */
package com.zenmelia.seedling.activity.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;

/**
 * 内置视频播放：播放传入的网址或本地路径。
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key holding the video address; newIntent sets it.
     */
    public static final String VIDEO_URL = "com.seedling.video.url";
    private VideoView videoView;

    /**
     * Preferred way to open this screen, since initView needs the extra.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_URL, url);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_play;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "视频播放", this);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws NullPointerException on a missing extra, so the screen must be started
        // with VIDEO_URL set.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(VIDEO_URL)));
        videoView.start();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the player before the base class tears the screen down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
