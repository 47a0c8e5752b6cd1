/*
 * Builds ACTION_VIEW intents that hand a video or audio item to whichever installed app can play
 * it. Server items get their URL from the server_url string resource, then "mmglpt/", then the
 * relative path. The two remote-video methods catch any exception from startActivity and open
 * VideoPlayActivity with the same URL instead. The local-video method and both audio methods have
 * no fallback, so a missing handler throws to the caller.
 */
package com.zenmelia.seedling.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.player.VideoPlayActivity;

public class AudioVideoSelectUtil {
    public static final String AUDIO_ANY = "audio/*";

    /**
     * Example: videoPath "a/b.mp4" opens server_url + "mmglpt/a/b.mp4" with type video/mp4.
     */
    public static final void selectVideo(final Context context, final String videoPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            android.net.Uri uri = Uri.parse(context.getString(R.string.server_url) + "mmglpt/" + videoPath);
            intent.setDataAndType(uri, "video/mp4");
            context.startActivity(intent);
        } catch (Exception e) {
            // 没有可用的外部播放器时使用内置播放器
            context.startActivity(VideoPlayActivity.newIntent(context, context.getString(R.string.server_url) + "mmglpt/" + videoPath));

        }
    }

    public static final void selectVideoIntroduce(final Context context, final String videoPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // videoPath is already the full URI, for the external player and the built-in one alike.
            android.net.Uri uri = Uri.parse(videoPath);
            intent.setDataAndType(uri, "video/mp4");
            context.startActivity(intent);
        } catch (Exception e) {
            // 没有可用的外部播放器时使用内置播放器
            context.startActivity(VideoPlayActivity.newIntent(context, videoPath));

        }
    }

    public static final void selectVideoLocal(final Context context, final String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        android.net.Uri uri = Uri.parse("file://" + videoPath);
        intent.setDataAndType(uri, "video/mp4");
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP and the "oneshot" and "configchange" extras travel with the intent
     * to the receiving player, and the type is fixed at audio/mp3.
     */
    public static final void selectAudio(final Context context, final String audio_url) {//查看音频
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        android.net.Uri uri = Uri.parse(context.getString(R.string.server_url) + "mmglpt/" + audio_url);
        intent.setDataAndType(uri, "audio/mp3");
        context.startActivity(intent);
    }

    /**
     * Unlike selectAudio, the argument is parsed as a complete URI with no server prefix, and the
     * type is the wildcard AUDIO_ANY.
     */
    public static final void selectAudioLocal(final Context context, final String recording_audio_url) {//查看音频
        Intent intent = new Intent(Intent.ACTION_VIEW);
        android.net.Uri uri = Uri.parse(recording_audio_url);
        intent.setDataAndType(uri, AUDIO_ANY);
        context.startActivity(intent);
    }

}
