/*
 * Builds and submits a moment post. The user writes text and adds images to mImages through the
 * add sheet or the picker result, or replaces them with one video through setVideo. Location and
 * visibility are chosen in child screens whose callbacks store mAdress and mUserType. Send checks
 * there is something to post, disables the button and starts a chain: uploadNext uploads one file
 * through PutObjectSamples, and its callback records the reply and calls uploadNext again. When
 * nothing is left, release builds the form and posts it through FriendApi. Success notifies the
 * static mlistener and closes the screen; any failure re-enables send.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.widget.action.sheet.UIActionSheetView;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.GridImageAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.AdressEntity;
import com.bellevo.cola.entity.CicleUserSelectEntity;
import com.bellevo.cola.entity.VideoListEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleAdressSelectListener;
import com.bellevo.cola.listener.CicleFriendTypeListener;
import com.bellevo.cola.listener.CicleRealeaseListener;
import com.bellevo.cola.listener.ImageClickListener;
import com.bellevo.cola.listener.TakePhotoListener;
import com.bellevo.cola.listener.VideoListSelectListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.GlideImageLoader;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.PutObjectSamples;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.RatioFramelayou;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态：文字，最多九张图片或一段视频，位置，谁可以看。图片和视频先上传，再调用 news_create。
 */
public class FriendReleaseActivity extends BaseActivity {
    @BindView(R.id.grideview_image)
    GridView grideviewImage;
    @BindView(R.id.text_send)
    TextView textSend;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.image_video_bg)
    ImageView imageVideoBg;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.layout_video)
    RatioFramelayou layoutVideo;
    @BindView(R.id.image_adress)
    ImageView imageAdress;
    @BindView(R.id.text_adress)
    TextView textAdress;
    @BindView(R.id.layout_adress)
    RelativeLayout layoutAdress;
    @BindView(R.id.image_effet)
    ImageView imageEffet;
    @BindView(R.id.irrow_right)
    ImageView irrowRight;
    @BindView(R.id.text_effet)
    TextView textEffet;
    @BindView(R.id.layout_effet)
    RelativeLayout layoutEffet;
    @BindView(R.id.text_time)
    TextView textTime;

    /**
     * The image picker's request code. onActivityResult accepts the result only together with
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * onActivityResult accepts a video result only when both the request code and the result code
     * are 300. It then reads the url, image and time extras.
     */
    public static final int REQUEST_CODE_VIDEO = 300;

    /**
     * Static, so it is shared by all instances: each start call replaces it, and the last listener
     * given is the one notified after a successful post.
     */
    public static CicleRealeaseListener mlistener;

    GridImageAdapter mAdapter;
    /**
     * Picked or shot images in display and upload order. The list is handed to GridImageAdapter,
     * and every change to it here is followed by notifyDataSetChanged.
     */
    List<ImageItem> mImages = new ArrayList<>();
    /**
     * 视频本地路径、封面路径、时长 mm:ss；没有视频时 videoUrl 为 null
     */
    String videoUrl;
    String videoImage;
    /**
     * null means no location is set; release then sends an empty address.
     */
    AdressEntity mAdress;
    /**
     * null until the visibility screen returns a choice; release then sends status "1".
     */
    CicleUserSelectEntity.Data mUserType;
    /**
     * Created in onCreate; uploadNext sends exactly one file at a time through it.
     */
    PutObjectSamples putObjectSamples;
    /**
     * 已上传的图片 "url,width,height,size"，按顺序
     */
    List<String> mUploaded = new ArrayList<>();
    /**
     * Server url of the uploaded video, taken as the first comma field of the reply. While it is
     * null the video itself is not yet uploaded, which is how uploadNext chooses between the video
     * and its cover.
     */
    String videoUploadUrl;

    /**
     * The NEW_TASK flag lets context be a non-Activity Context. The listener goes into the static
     * field because an Intent cannot carry it.
     */
    public static void startFriendReleaseActivity(Context context, CicleRealeaseListener listener) {
        Intent intent = new Intent(context, FriendReleaseActivity.class);
        mlistener = listener;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_release);
        // ButterKnife fills the @BindView fields, so this call must come after setContentView. The
        // returned Unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this);
        putObjectSamples = new PutObjectSamples(this);
        mAdapter = new GridImageAdapter(mImages, this, new ImageClickListener() {
            @Override
            public void itemClick(int position) {
                // A position at or past mImages.size() is treated as the add cell: with 2 images
                // that is position 2. Taps on real images do nothing.
                if (position >= mImages.size()) {
                    showAddSheet();
                }
            }

            @Override
            public void deletClick(int position) {
                mImages.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        grideviewImage.setAdapter(mAdapter);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the local file at videoUrl, not the uploaded url.
                VideoLocalPlayActivity.startVideoLocalPlayActivity(getmContent(), videoUrl, true);
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null hides the video box and shows the grid again. mImages stays empty
                // because adding the video cleared it.
                setVideo(null, null, null);
            }
        });
        layoutAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendAdressSelectActivity.startFriendAdressSelectActivity(getmContent(), new CicleAdressSelectListener() {
                    @Override
                    public void selectSucced(AdressEntity adress) {
                        // The "不显示位置" row has no coordinates.
                        mAdress = adress.lat == 0 && adress.lon == 0 ? null : adress;
                        textAdress.setText(mAdress == null ? "所在位置" : mAdress.name);
                    }
                });
            }
        });
        layoutEffet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendTypeSelectActivity.startFriendTypeSelectActivity(getmContent(), mUserType, new CicleFriendTypeListener() {
                    @Override
                    public void selectSucced(CicleUserSelectEntity.Data cicle) {
                        mUserType = cicle;
                        // When specific users were chosen, the label reads as name:username;
                        // otherwise it is just the type's name.
                        textEffet.setText(cicle.isuserSelect ? cicle.name + ":" + cicle.user_select.username : cicle.name);
                    }
                });
            }
        });
        textSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Sheet items are handled by index, so the cases below must follow the order of
     * R.array.arrays_items_release.
     */
    private void showAddSheet() {
        new UIActionSheetView(this).builder().setItems(R.array.arrays_items_release, new UIActionSheetView.OnSheetItemListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        // The path of the shot photo becomes a new ImageItem at the end of the
                        // grid.
                        VideoRecordActivity.startVideoRecordActivityForResult(FriendReleaseActivity.this, new TakePhotoListener() {
                            @Override
                            public void takephoto(String path) {
                                ImageItem item = new ImageItem();
                                item.path = path;
                                mImages.add(item);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 1:
                        // ImagePicker is a shared singleton, so every option is set again before
                        // each launch.
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setImageLoader(new GlideImageLoader());
                        imagePicker.setShowCamera(false);
                        imagePicker.setMultiMode(true);
                        imagePicker.setCrop(false);
                        // Allows only the room left. For example, with a maximum of 9 and 4 images
                        // already chosen, up to 5 can be picked.
                        imagePicker.setSelectLimit(mAdapter.getMaxImages() - mImages.size());
                        startActivityForResult(new Intent(FriendReleaseActivity.this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                        break;
                    case 2:
                        VideoSelectActivity.startVideoSelectActivity(getmContent(), new VideoListSelectListener() {
                            @Override
                            public void select(VideoListEntity video) {
                                // formatVideoTime turns the duration into the text shown on the
                                // video box.
                                setVideo(video.url, video.uri_thumb, BaseUtil.formatVideoTime(video.duration));
                            }
                        });
                        break;
                }
            }
        }).show();
    }

    /**
     * A post holds images or one video: a video replaces the images, null removes the video.
     */
    private void setVideo(String url, String image, String time) {
        videoUrl = url;
        videoImage = image;
        // Only a new video clears the images; removing a video leaves the grid as it is.
        if (url != null) {
            mImages.clear();
            mAdapter.notifyDataSetChanged();
            // Without a cover path, the video file itself is given to the image loader.
            ImageLoad.getInstance().loadImage(image == null ? url : image, imageVideoBg, this, true);
            textTime.setText(time);
        }
        // The two views are toggled opposite each other: with a video the video box gets 1 and the
        // grid 0, and the reverse without one.
        BaseUtil.setViewVisible(layoutVideo, url == null ? 0 : 1);
        BaseUtil.setViewVisible(grideviewImage, url == null ? 1 : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen may return null data; nothing changes in that case.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Items beyond the remaining room are dropped, so mImages never grows past
            // getMaxImages here.
            for (ImageItem item : images) {
                if (mImages.size() < mAdapter.getMaxImages()) {
                    mImages.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_VIDEO && resultCode == 300) {
            // The time extra is shown as it is, with no formatting applied here.
            setVideo(data.getStringExtra("url"), data.getStringExtra("image"), data.getStringExtra("time"));
        }
    }

    /**
     * Uploads the images one after another (or the video and its cover), then creates the post.
     */
    private void send() {
        // BaseUtil.isSpace decides whether the text is blank. Blank text with one image passes;
        // blank text with no images and no video is refused.
        if (BaseUtil.isSpace(editText.getText().toString()) && mImages.isEmpty() && videoUrl == null) {
            ToastUtil.showShortSafe("说点什么或添加图片、视频吧", getmContent());
            return;
        }
        // Stays disabled until the post succeeds or a step fails, so a second tap cannot start a
        // parallel upload chain.
        textSend.setEnabled(false);
        // Each send starts from scratch: a retry after a failed upload sends every file again from
        // the first.
        mUploaded.clear();
        videoUploadUrl = null;
        uploadNext();
    }

    /**
     * Chooses the next file from state alone. In video mode it takes the video first and then its
     * cover; otherwise it takes the image at index mUploaded.size(). Example: three images upload
     * as indexes 0, 1 and 2, and the fourth call finds 3 == 3 and calls release.
     */
    private void uploadNext() {
        final ImageItem item = new ImageItem();
        if (videoUrl != null) {
            item.path = videoUploadUrl == null ? videoUrl : videoImage;
            // This is reached only after the video upload when there is no cover. The post then
            // goes out with video_url and an empty cover_url.
            if (item.path == null) {
                release();
                return;
            }
        } else if (mUploaded.size() < mImages.size()) {
            item.path = mImages.get(mUploaded.size()).path;
        } else {
            release();
            return;
        }
        putObjectSamples.asyncPutObjectFromLocalFile(item, new PutObjectSamples.AlibabaInterface() {
            @Override
            public void onBack(boolean isSuccess, String str) {
                // Ignores replies that arrive after the screen has started closing.
                if (isFinishing()) {
                    return;
                }
                // The partial progress stays until the next send clears it; the button is
                // re-enabled for that retry.
                if (!isSuccess) {
                    textSend.setEnabled(true);
                    ToastUtil.showShortSafe("上传失败，请重试", getmContent());
                    return;
                }
                // These branches mirror uploadNext's choice. Image mode appends the reply and
                // continues. The first video reply keeps only the url, so "v.mp4,720,1280,5000"
                // stores "v.mp4". The cover reply goes into mUploaded and ends the chain.
                if (videoUrl == null) {
                    mUploaded.add(str);
                    uploadNext();
                } else if (videoUploadUrl == null) {
                    videoUploadUrl = str.split(",")[0];
                    uploadNext();
                } else {
                    mUploaded.add(str);
                    release();
                }
            }
        });
    }

    /**
     * Runs once all uploads are done, or when a video has no cover. It builds the form sent to
     * FriendApi.NewRealease.
     */
    private void release() {
        StringBuilder imgStr = new StringBuilder();
        // Only image mode fills img_str, with entries joined by "&": "a,1,2,3" and "b,4,5,6"
        // become "a,1,2,3&b,4,5,6". In video mode mUploaded holds the cover entry instead.
        if (videoUrl == null) {
            for (String s : mUploaded) {
                imgStr.append(imgStr.length() == 0 ? "" : "&").append(s);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("content", editText.getText().toString().trim());
        map.put("img_str", imgStr.toString());
        map.put("video_url", videoUploadUrl == null ? "" : videoUploadUrl);
        // Sends only the url part of the cover reply, and only when a video was uploaded and its
        // cover made it into mUploaded.
        map.put("cover_url", videoUploadUrl != null && !mUploaded.isEmpty() ? mUploaded.get(0).split(",")[0] : "");
        map.put("address", mAdress == null ? "" : mAdress.name);
        // Without a visibility choice, the status defaults to "1".
        map.put("status", mUserType == null ? "1" : mUserType.type_id + "");
        // user_ids is added only for a type that carries a chosen user selection.
        if (mUserType != null && mUserType.isuserSelect) {
            map.put("user_ids", mUserType.user_select.codeString);
        }
        ExceptionObserver observer = new ExceptionObserver(getmContent()) {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
                // Re-enabling lets the user send again; the uploaded files are uploaded anew on
                // the next attempt.
                textSend.setEnabled(true);
            }

            @Override
            public void onResult(BaseResult t) {
                textSend.setEnabled(true);
                // Code 0 means success; any other code shows the server's msg and keeps the screen
                // open.
                if (t.getCode() == 0) {
                    ToastUtil.showShortSafe("发布成功", getmContent());
                    // The static listener may be null when the screen was started without one.
                    if (mlistener != null) {
                        mlistener.RealseSucced();
                    }
                    finish();
                } else {
                    ToastUtil.showShortSafe(t.getMsg(), getmContent());
                }
            }
        };
        addDisposable(observer);
        FriendApi.getInstance().NewRealease(map, observer);
    }
}
