/*
 * Offers two icons that open recording screens: the voice icon starts AudioRecordingActivity and
 * the video icon starts MediaRecorderActivity. initView finds both icons and registers this
 * fragment as their click listener, and onClick picks the target by view id.
 */
package com.zenmelia.seedling.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.recording.AudioRecordingActivity;
import com.zenmelia.seedling.activity.recording.MediaRecorderActivity;

public class VideoFileConnemtFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_voice;
    private ImageView ic_video;

    @Override
    public int getLayoutId() {
        return R.layout.fg_comment_video_file;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        iv_voice = rootView.findViewById(R.id.iv_voice);
        ic_video = rootView.findViewById(R.id.ic_video);
        iv_voice.setOnClickListener(this);
        ic_video.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One empty intent is created per tap and only gets its target class in the matching case.
        // A click from any other view leaves it unused and starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_voice:
                intent.setClass(getContext(), AudioRecordingActivity.class);
                startActivity(intent);
                break;
            case R.id.ic_video:
                intent.setClass(getContext(), MediaRecorderActivity.class);
                startActivity(intent);
                break;
        }
    }
}
