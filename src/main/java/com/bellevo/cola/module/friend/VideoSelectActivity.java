/*
 * Lets the user pick one local video from a four-column grid and hands the chosen item back
 * through a static listener. The static starter stores the listener and launches the screen.
 * onCreate sets up the grid and then starts a background thread. That thread queries the device's
 * video store, keeps mp4 and mov entries at least one second long, appends them to video_list, and
 * posts to mHandler, which pushes the list into the adapter on the main thread. A tap either
 * rejects a video longer than five minutes or saves a first-frame image, reports the item and
 * closes the screen.
 */
package com.bellevo.cola.module.friend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.VideoSelectAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.VideoListEntity;
import com.bellevo.cola.listener.VideoListSelectListener;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.PhotoBitmapUtils;
import com.bellevo.cola.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_del)
    AppCompatImageView btnDel;
    @BindView(R.id.recyview_video)
    LRecyclerView recyviewVideo;
     GridLayoutManager layoutManager;
     VideoSelectAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Filled by the Search_video thread in the order the media query returns rows, then read by
     * the handler and the click listener; a row's list index is the grid position minus one.
     */
    private List<VideoListEntity> video_list = new ArrayList<>();
    /**
     * 5*60*1000 = 300000 milliseconds, compared against the MediaStore duration column, which is
     * also in milliseconds.
     */
    long MAX_TIME=5*60*1000;

    /**
     * Static so the static starter, which has no activity instance, can hand the callback over; it
     * is set before launch and cleared in onDestroy, so only one pending listener is held at a
     * time.
     */
    public static VideoListSelectListener mlistener;


    /**
     * The listener is stored before the intent is sent so it is in place when a tap arrives.
     * NEW_TASK lets a non-activity context, such as the application context, start this screen.
     */
    public static void startVideoSelectActivity(Context context,VideoListSelectListener listener) {
        mlistener=listener;
        Intent intent = new Intent(context, VideoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the adapter.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Every message code lands here; the scan thread sends 1. An empty list leaves the
                // adapter as it was, so the grid stays blank.
                default:
                    if (video_list.size() > 0) {

                        mAdapter.setData(video_list);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        mUnbinder = ButterKnife.bind(this);
        initRecyview();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Started after initRecyview so mAdapter already exists when the scan's message reaches
        // the handler.
        new Search_video().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the caller's callback is not held after this screen is
        // gone.
        mlistener = null;
    }

    private void initRecyview() {
        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        ((DefaultItemAnimator) recyviewVideo.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new VideoSelectAdapter(getmContent());

        // The LRecyclerView takes its own wrapper adapter; load-more and pull-to-refresh are
        // switched off because the list is filled once by a single scan.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyviewVideo.setLayoutManager(layoutManager);
        recyviewVideo.setHasFixedSize(true);
        recyviewVideo.setAdapter(mLRecyclerViewAdapter);
        recyviewVideo.setLoadMoreEnabled(false);
        recyviewVideo.setPullRefreshEnabled(false);


        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseRecyclerViewHolder holder, int pos) {

                // The clicked position is one more than the list index, so position 1 is the first
                // video. For example, a six-minute clip is 360000 > 300000 and only gets the
                // toast, while exactly 300000 is accepted.
                if (video_list.get(pos-1).duration > MAX_TIME) {
                    ToastUtil.showShortSafe("视频不能超过5分钟",getmContent());
                } else {
                    //保存当前第一帧为图片到本地
                    Bitmap thumb=PhotoBitmapUtils.getVideoThumbnail(video_list.get(pos-1).url);
                    // Replaces whatever thumbnail path the query found, possibly "", with a
                    // freshly saved first frame before the item is reported.
                    video_list.get(pos-1).uri_thumb = PhotoBitmapUtils.savePhotoToSD(thumb,getmContent());
                    // The listener is called before finish, so the caller receives the item while
                    // this screen is still open; mlistener has to have been set by the starter.
                    mlistener.select(video_list.get(pos-1));
                    finish();
                }
            }

        });
    }

    /**
     * Runs the media query off the main thread and hands the result back only through mHandler.
     */
    class Search_video extends Thread {
        @Override
        public void run() {
            // When external storage is not mounted, nothing is queried and no message is sent.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = VideoSelectActivity.this.getApplicationContext().getContentResolver();
                Cursor cursor = contentResolver.query(originalUri, null, null, null, null);

                if (cursor != null) {
                    // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body
                    // never runs and an empty list is posted.
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
                        // 视频的路径
                        String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));


                        // Takes the last three characters of the path as the extension, compared
                        // without regard to case: "clip.MOV" gives "MOV", which becomes "mov" and
                        // is kept.
                        String suffix = videoPath.substring(videoPath.length() - 3, videoPath.length());
                        if (suffix.toLowerCase().equals("mp4")||suffix.toLowerCase().equals("mov")) {

                            // 视频的大小,long型
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                            // 本地视频的时长
                            long duration =  cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                            // Drops clips shorter than 1000 ms; the duration is read as an int and
                            // widened to long for the entity.
                            if (duration>=1000){
                                // 查询缩略图路径
                                int id =   cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                                // Stays "" when no thumbnail row exists for this video, and that
                                // empty path is what the entity carries.
                                String thumbPath = "";
                                // Thumbnails are matched by the video's _ID, passed as a string
                                // bind argument.
                                String selection = "video_id=?";
                                String[] selectionArgs = {id + ""};

                                String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                                Cursor thumbCursor = VideoSelectActivity.this.getApplicationContext().getContentResolver()
                                        .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, selection, selectionArgs, null);

                                if (thumbCursor != null) {
                                    if (thumbCursor.moveToFirst()) {
                                        thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                                    }
                                    thumbCursor.close();
                                }

                                VideoListEntity videoEntity = new VideoListEntity();
                                videoEntity.name = name;
                                videoEntity.duration = duration;
                                videoEntity.url = videoPath;
                                videoEntity.size = size;
                                videoEntity.uri_thumb = thumbPath;
                                LogUtils.i("最终添加到列表的视频地址" + videoPath + "---时长" + duration);
                                // 将视频信息加入列表
                                video_list.add(videoEntity);
                            }
                        }
                        // Advances for every row, kept or skipped, so a filtered row cannot stall
                        // the loop.
                        cursor.moveToNext();
                    }
                    if (cursor != null) {
                        cursor.close();
                        // Posted only after the whole cursor is read and closed, so the handler
                        // shows the complete list in one refresh.
                        mHandler.sendEmptyMessage(1);

                    }
                }


            }

        }

    }

}
