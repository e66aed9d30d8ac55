/*
 * Captures either a still photo or a press-and-hold video through a MediaUtils helper that draws
 * to a SurfaceView, with two tabs switching the mode. In video mode, pressing the record button
 * starts recording, and a Handler tick every 100 ms advances mProgress and the progress bar.
 * Releasing the button, sliding up, or reaching the time limit then decides whether the clip is
 * discarded or saved. A saved clip opens in VideoLocalPlayActivity; when that screen returns
 * result 300, its url, image and time extras go back to this screen's caller under the same code.
 * A photo path goes to the static listener set by startVideoRecordActivityForResult, and then the
 * screen finishes.
 */
package com.bellevo.cola.module.friend;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.listener.MovieRecordListener;
import com.bellevo.cola.listener.PhotogetListener;
import com.bellevo.cola.listener.TakePhotoListener;
import com.bellevo.cola.util.ColorUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.PermissionUtils;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.VideoRecord.MediaUtils;

import java.util.Arrays;
import java.util.UUID;

public class VideoRecordActivity extends BaseActivity {
    private MediaUtils mediaUtils;
    /**
     * Counted in 100 ms handler ticks, so 150 is roughly 15 seconds; recording auto-stops at
     * MAXTIME + 5, tick 155, about 15.5 seconds.
     */
    private int MAXTIME = 150;
    /**
     * 是否已取消录制
     */
    private boolean isCancel;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_light)
    ImageView imageLight;
    @BindView(R.id.image_switch)
    ImageView imageSwitch;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.surface_content)
    SurfaceView surfaceContent;
    @BindView(R.id.progress_time)
    ProgressBar progressTime;
    @BindView(R.id.image_record)
    ImageView imageRecord;
    @BindView(R.id.text_video)
    TextView textVideo;
    @BindView(R.id.view_video)
    View viewVideo;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.text_photo)
    TextView textPhoto;
    @BindView(R.id.view_photo)
    View viewPhoto;
    @BindView(R.id.layout_photo)
    RelativeLayout layoutPhoto;
    @BindView(R.id.image_photo)
    ImageView image_photo;
    /**
     * 0视频，1图片
     */
    int mtype = 1;
    /**
     * These are color resource ids, not color values; setType passes them to ColorUtil.getColorInt
     * to get the int used as text color.
     */
    int colorselect = R.color.C_F8755C;
    int colorunselect = R.color.C_999999;
    /**
     * Lets each tap on imageLight alternate between opeLight and closeLight and swap the icon to
     * match.
     */
    boolean isopLight = false;

    /***
     * 启动这个Activity的Intent
     *
     * @param context
     */
    public static void startVideoRecordActivity(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this launch succeed when the context is not an Activity.
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The caller later receives whatever onActivityResult sets here: code 300 with url, image and
     * time extras for a video, or no result for a photo.
     */
    public static void startVideoRecordActivityForResult(Activity mactivity, TakePhotoListener listener) {
        Intent intent = new Intent(mactivity, VideoRecordActivity.class);
        // Stored statically, so only one listener exists at a time; a later call replaces it, and
        // onDestroy clears it.
        mlistener = listener;
        mactivity.startActivityForResult(intent, FriendReleaseActivity.REQUEST_CODE_VIDEO);
    }

    /**
     * Shared by every instance of this screen; only the photo callback reads it, and it may be
     * null when the screen was opened with startVideoRecordActivity.
     */
    public static TakePhotoListener mlistener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // Binding must come before any bound field is used below; the Unbinder is kept in
        // mUnbinder.
        mUnbinder = ButterKnife.bind(this);
        mediaUtils = new MediaUtils(this);
        // The target name is set only here, once per creation, so every clip saved during this
        // screen's lifetime uses the same file name in the public Movies directory.
        mediaUtils.setRecorderType(1);
        mediaUtils.setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
        mediaUtils.setSurfaceView(surfaceContent);
        // The handler counts to MAXTIME + 5, so the bar stays full for the last five ticks before
        // the automatic stop.
        progressTime.setMax(MAXTIME);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isopLight) {
                    isopLight = true;
                    mediaUtils.opeLight();
                    imageLight.setImageResource(R.mipmap.nav_icon_flashoffmode);
                } else {
                    isopLight = false;
                    mediaUtils.closeLight();
                    imageLight.setImageResource(R.mipmap.nav_icon_turnonflash);
                }

            }
        });
        imageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaUtils.switchCamera();
            }
        });
        // A touch listener rather than a click listener is needed so that press, slide and release
        // can each drive the recording.
        imageRecord.setOnTouchListener(btnTouch);
        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtype = 0;
                setType();
            }
        });
        layoutPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtype = 1;
                setType();

            }
        });
        image_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, the path is logged, passed to the listener if one is set, and the
                // screen finishes without calling setResult.
                mediaUtils.takephoto(new PhotogetListener() {
                    @Override
                    public void photocreate(String url) {
                        LogUtils.i("正确图片位置:" + url);
                        if (mlistener != null) {
                            mlistener.takephoto(url);
                        }
                        finish();
                    }
                }, image_photo);
            }
        });
        // mtype starts at 1, so the screen opens in photo mode with the record button hidden.
        setType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field so it stops referencing the caller's listener once this screen
        // is gone.
        mlistener = null;
    }

    /**
     * Both permissions are checked and requested together with REQUEST_CODE_PERMISSIONS by the
     * permission helpers below.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    final int REQUEST_CODE_PERMISSIONS = 2;
    boolean ispermissionAllowed = false;

    /**
     * Reacts only to touches on image_record; any other view falls to the default branch and gets
     * false.
     */
    View.OnTouchListener btnTouch = new View.OnTouchListener() {
        // Y coordinate at press time, compared with each move event to detect an upward slide.
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;
            int action = event.getAction();
            switch (v.getId()) {
                case R.id.image_record:
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downY = event.getY();
                            mediaUtils.record(new MovieRecordListener() {
                                @Override
                                public void medaFarild() {
                                    imageRecord.setImageResource(R.mipmap.photography_pressed);
                                    ToastUtil.showShortSafe("权限未通过，请开启后使用", getmContent());
                                    finish();
                                }
                            });
                            imageRecord.setImageResource(R.mipmap.photography_selected);
                            startView();
                            // Returning true on ACTION_DOWN is what makes the view keep delivering
                            // MOVE and UP for this gesture.
                            ret = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveY = event.getY();

                            // Re-evaluated on every move, so only the final position counts: with
                            // downY 500, moveY 485 gives 15 > 10 and cancels, and moving back to
                            // 495 gives 5 and clears it.
                            isCancel = (downY - moveY > 10);

                            break;
                        case MotionEvent.ACTION_UP:
                            // mProgress 0 means the handler never advanced a tick, so only the UI
                            // is reset. Under 50 ticks, about 5 seconds, the clip is dropped with
                            // a hint. Otherwise it is saved and stopView(true) opens the preview.
                            if (!isCancel) {
                                if (mProgress == 0) {
                                    stopView(false);
                                    ret = false;
                                } else if (mProgress < 50) {
                                    mediaUtils.stopRecordUnSave();
                                    Toast.makeText(VideoRecordActivity.this, "视频过短，长按按钮继续拍摄", Toast.LENGTH_SHORT).show();
                                    stopView(false);
                                    ret = false;
                                } else {
                                    mediaUtils.stopRecordSave();
                                    stopView(true);
                                    ret = false;
                                }

                            } else {
                                mediaUtils.stopRecordUnSave();
                                Toast.makeText(VideoRecordActivity.this, "取消保存", Toast.LENGTH_SHORT).show();
                                stopView(false);
                                ret = false;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            return ret;
        }
    };
    /**
     * 当前进度
     */
    private int mProgress;
    /**
     * 处理录制中的进度刷新
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressTime.setProgress(mProgress);
                    if (mediaUtils.isRecording()) {
                        // Equality is enough because mProgress starts at 0 and rises by exactly 1
                        // per tick, so it reaches 155 before it could pass it.
                        if (mProgress == MAXTIME + 5) {
                            mediaUtils.stopRecordSave();
                            stopView(true);
                        } else {
                            mProgress++;
                            sendMessageDelayed(handler.obtainMessage(0), 100);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 录制中界面的变化
     */
    private void startView() {
        try {
            mProgress = 0;
            // Dropping any pending tick first keeps a single tick chain running, so progress
            // advances once per 100 ms.
            handler.removeMessages(0);
            handler.sendMessage(handler.obtainMessage(0));
        } catch (Exception e) {

        }
    }

    /**
     * 录制完成后界面的恢复
     *
     * @param isSave
     */
    private void stopView(boolean isSave) {
        // Resetting mProgress and removing pending ticks ends the tick chain even if recording is
        // still reported as running.
        mProgress = 0;
        progressTime.setProgress(mProgress);
        imageRecord.setImageResource(R.mipmap.photography_pressed);
        handler.removeMessages(0);
        // Only a saved clip opens the preview with the helper's target path; request code 300 is
        // paired with the result-code check in onActivityResult.
        if (isSave) {
            ToastUtil.showShortSafe("录制完成!", getmContent());

            String path = mediaUtils.getTargetFilePath();
            Intent intent = new Intent(this, VideoLocalPlayActivity.class);
            intent.putExtra("url", path);
            startActivityForResult(intent, 300);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code, not the request code. A 300 from the preview is copied into a
        // fresh intent and returned to this screen's caller with the same code.
        if (resultCode == 300) {
            Intent intent = new Intent();
            intent.putExtra("url", data.getStringExtra("url"));
            intent.putExtra("image", data.getStringExtra("image"));
                    intent.putExtra("time",data.getStringExtra("time"));
            setResult(300, intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_CODE_PERMISSIONS is handled. When the check passes, the flag is set. A
        // plain denial shows which permissions are needed, and a permanent denial also offers the
        // settings dialog.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                PermissionUtils.onRequestMorePermissionsResult(getmContent(), PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        ispermissionAllowed = true;
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        Toast.makeText(getmContent(), "我们需要" + Arrays.toString(permission) + "权限", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        Toast.makeText(getmContent(), "我们需要" + Arrays.toString(permission) + "权限", Toast.LENGTH_SHORT).show();
                        showToAppSettingDialog();
                    }
                });
                break;
        }

    }

    /**
     * mtype 0 highlights the video tab and shows the progress bar and record button; any other
     * value shows the photo button. The capture buttons use GONE, so only one takes space, while
     * the tab underlines use INVISIBLE to keep their layout.
     */
    private void setType() {
        if (mtype == 0) {
            textVideo.setTextColor(ColorUtil.getColorInt(colorselect, getmContent()));
            textPhoto.setTextColor(ColorUtil.getColorInt(colorunselect, getmContent()));
            viewPhoto.setVisibility(View.INVISIBLE);
            viewVideo.setVisibility(View.VISIBLE);
            progressTime.setVisibility(View.VISIBLE);
            image_photo.setVisibility(View.GONE);
            imageRecord.setVisibility(View.VISIBLE);
        } else {
            textVideo.setTextColor(ColorUtil.getColorInt(colorunselect, getmContent()));
            textPhoto.setTextColor(ColorUtil.getColorInt(colorselect, getmContent()));
            viewPhoto.setVisibility(View.VISIBLE);
            viewVideo.setVisibility(View.INVISIBLE);
            image_photo.setVisibility(View.VISIBLE);
            imageRecord.setVisibility(View.GONE);
            progressTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If the permissions were denied before, an explanation dialog asks again on confirm. If they
     * were denied with don't-ask, the request is sent directly, and its outcome reaches
     * onRequestPermissionsResult above.
     */
    private void setPermision() {
        PermissionUtils.checkMorePermissions(getmContent(), PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                ispermissionAllowed = true;
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showExplainDialog(permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestMorePermissions(getmContent(), PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestMorePermissions(getmContent(), PERMISSIONS, REQUEST_CODE_PERMISSIONS);
            }
        });
    }

    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener onClickListener) {
        // Arrays.toString lists the names in brackets, for example "[android.permission.CAMERA,
        // android.permission.RECORD_AUDIO]".
        new AlertDialog.Builder(getmContent()).setTitle("申请权限").setMessage("我们需要" + Arrays.toString(permission) + "权限").setPositiveButton("确定", onClickListener).show();
    }

    private void showToAppSettingDialog() {
        // The negative button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(getmContent())
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(getmContent());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs whenever the window regains focus, including first display and returning from a
        // dialog or the preview. stopRecordUnSave is called and the progress UI is reset, with any
        // exception ignored.
        if (hasFocus) {
            try {
                mediaUtils.stopRecordUnSave();
                mProgress = 0;
                progressTime.setProgress(mProgress);
                imageRecord.setImageResource(R.mipmap.photography_pressed);
                handler.removeMessages(0);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
