/*
 * Plays a video from a given url in a loop and, on confirm, turns it into a result for the caller.
 * The starter passes the url and a close flag. With the flag set, the next button just finishes.
 * Otherwise it sends message 0 to mHandler, which shows a processing dialog, waits two seconds,
 * then builds and saves a thumbnail. It then sets result code 300 with the video url, image path
 * and duration, and message 1 closes the dialog and the screen a second later.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.listener.ImageGetThumListener;
import com.bellevo.cola.listener.ImageSaveListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.MyVideoView;

import java.io.IOException;

public class VideoLocalPlayActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.video_content)
    MyVideoView videoContent;
    @BindView(R.id.text_next)
    TextView textNext;
    /**
     * These are set from the "url" and "close" extras in onCreate. mclose defaults to false, so a
     * missing flag means the next button produces a result.
     */
    String murl;
    CommonDialog mcondialog;
    boolean mclose=false;

    public static void startVideoLocalPlayActivity(Context context, String url, boolean isclose) {
        Intent intent = new Intent(context, VideoLocalPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("close", isclose);

        // NEW_TASK lets this start work from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_local_play);
        mUnbinder = ButterKnife.bind(this);
        murl = getIntent().getStringExtra("url");
        mclose = getIntent().getBooleanExtra("close",false);
        // One dialog is built here and reused by messages 0, 1 and 2, so the handler always shows,
        // dismisses or cancels the same instance.
        mcondialog = new CommonDialog(getmContent());
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mclose) VideoLocalPlayActivity.this.finish();
                else mHandler.sendEmptyMessage(0);
            }
        });
        // Uri.parse throws on a null string, so the "url" extra must be present.
        Uri uri = Uri.parse(murl);
        // The MediaController adds pause and seek controls. The completion listener must be set
        // before start so that every play-through restarts.
        videoContent.setMediaController(new MediaController(this));
        videoContent.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoContent.setVideoURI(uri);
        videoContent.start();
    }

    // Loops the video by restarting it when playback ends
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {

            videoContent.start();
        }
    }

    // 0: build the thumbnail and set the result, 1: close once the result is set, otherwise cancel the dialog
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The dialog is shown before the delay, so the user sees progress through the 2000
                // ms wait.
                if (mcondialog != null) {
                    mcondialog.show();
                    mcondialog.SetContent("处理中...");
                    mcondialog.SetImage(R.mipmap.content_icon_emoji);
                }
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.getLocalVideoThumbnail(murl, new ImageGetThumListener() {
                            @Override
                            public void getsucced(Bitmap bitmap) {

                                try {
                                    // The file name is the current time in milliseconds followed
                                    // by "photo", for example 1234photo. Saves made at different
                                    // milliseconds therefore get different names.
                                    BaseUtil.saveBitmap(bitmap, System.currentTimeMillis() + "photo", new ImageSaveListener() {
                                        @Override
                                        public void saveSuccesd(String url) {
                                            Intent intent = new Intent();
                                            intent.putExtra("url", murl);
                                            intent.putExtra("image", url);
                                            // "time" carries whatever BaseUtil.getVideoTime
                                            // returns for the same video url.
                                            intent.putExtra("time",BaseUtil.getVideoTime(murl));
                                            // The caller must check for result code 300. "url" is
                                            // the video and "image" is the saved thumbnail path.
                                            setResult(300, intent);
                                            // Message 1 is sent only from this save callback, so
                                            // the closing path runs only after setResult.
                                            mHandler.sendEmptyMessage(1);
                                        }
                                    });
                                } catch (IOException e) {
                                    // On IOException message 2 cancels the dialog, and the screen
                                    // stays open with no result set.
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(2);
                                }
                            }
                        });
                    }
                }, 2000);
            } else if (msg.what == 1) {
                if (mcondialog.isShowing() && mcondialog!=null) {
                    // This waits another 1000 ms before dismissing and finishing. If the dialog is
                    // no longer showing, nothing closes and the screen stays open.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mcondialog.dismiss();
                            finish();
                        }
                    }, 1000);
                }
            }else {
                // Message 2, sent when the thumbnail cannot be saved, just cancels the dialog.
                mcondialog.cancel();
            }
        }
    };
}
