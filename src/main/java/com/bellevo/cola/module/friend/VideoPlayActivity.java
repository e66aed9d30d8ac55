/*
 * Plays the single video URL from the launching intent in a VideoView and loops it until the
 * screen closes. The static starter puts the URL under "VIDEO_URL", and onCreate reads it back.
 * onCreate wires the back image to finish, then sets the source and starts playback.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.VideoView;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;

/**
 * 播放动态里的视频（网络地址，循环播放）
 */
public class VideoPlayActivity extends BaseActivity {
    VideoView videoView;

    public static void startVideoPlayActivity(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("VIDEO_URL", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = (VideoView) findViewById(R.id.video_view);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set on the prepared player so that each completion restarts the clip instead of
                // stopping it.
                mp.setLooping(true);
            }
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
        // Called right after setting the URI; VideoView keeps the start request and begins playing
        // once preparation finishes.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the activity is torn down, so playback does not
        // outlive the screen.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
