/*
 * Runs an avatar-change flow in a dialog. show builds a non-cancelable dialog with the current
 * avatar, and its button opens the image picker grid for a result. The host activity must pass
 * that result to onActivityResult, which sends the first chosen image to PutObjectSamples for an
 * asynchronous upload. On success, the callback builds request strings from the stored image list
 * and calls imgUpload. Its response either stores the new images and switches the dialog to a
 * submitted state, diverts one code to LoginEffectUtil, or shows the server message. The context
 * must be an Activity, and a MainActivity for imgUpload.
 */
package com.bellevo.cola.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.bellevo.cola.MainActivity;
import com.bellevo.cola.R;
import com.bellevo.cola.entity.UpLoadBackEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.DensityUtil;
import com.bellevo.cola.util.GlideImageLoader;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LoginEffectUtil;
import com.bellevo.cola.util.PutObjectSamples;
import com.bellevo.cola.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ReviewDialog {

    /**
     * The request code used both when launching the picker and when checking the result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    Context mContext;

    private Dialog reviewDialog;

    private View mAvatarView;
    private ImageView mIvAvatarReview;
    private ImageView mIvAvatarBgReview;
    private TextView mTvTitleReview;
    private TextView mTvContentFirstReview;
    private TextView mTvContentSecondReview;
    private Button mBtnReview;
    private SPHelper mSPHelper;
    private LinearLayout mLlReview;

    PutObjectSamples putObjectSamples;

    /**
     * The picker settings go on the shared ImagePicker instance at construction, not on a
     * per-dialog copy.
     */
    public ReviewDialog(Context context) {
        mContext = context;
        mSPHelper = SPHelper.getInstence(context);
        putObjectSamples = new PutObjectSamples(mContext);
        initImagePicker();

    }

    private void initImagePicker() {
        // The crop box and the output are squares of the screen width minus 36 dp. If 36 dp is 108
        // px on a 1080 px screen, the square is 972 px.
        int width = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 36.0F);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);   //裁剪框的宽度。单位像素（圆形自动取最小边长）
        imagePicker.setFocusHeight(width);  //裁剪框的高度。单位像素（圆形自动取最小边长）
        imagePicker.setOutPutX(width);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);//保存文件的高度。单位像素
        imagePicker.setMultiMode(false);
    }

    private void setDialog() {
        // A fresh view is inflated on each show, so the dialog always starts in its initial state
        // with the stored avatar.
        reviewDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mAvatarView = LayoutInflater.from(mContext).inflate(R.layout.layout_review_head, null);
        reviewDialog.setContentView(mAvatarView);

        mIvAvatarReview = mAvatarView.findViewById(R.id.iv_avatar_review);
        mIvAvatarBgReview = mAvatarView.findViewById(R.id.iv_avatar_bg_review);
        mTvTitleReview = mAvatarView.findViewById(R.id.tv_title_review);
        mLlReview = mAvatarView.findViewById(R.id.ll_content_second);
        mTvContentFirstReview = mAvatarView.findViewById(R.id.tv_content_first_review);
        mTvContentSecondReview = mAvatarView.findViewById(R.id.tv_second_content);
        mBtnReview = mAvatarView.findViewById(R.id.btn_toGo_review);

        // The second content line stays hidden until a successful upload shows it.
        mTvContentSecondReview.setVisibility(View.GONE);
        ImageLoad.getInstance().LoadCircleImage(mContext, mSPHelper.getAvatarUrl(), mIvAvatarReview);

        mBtnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires an Activity context, and the picker result goes to that
                // Activity, not to this class.
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
        // Back presses and outside touches do not close it. The only dismiss in this class comes
        // from the button rewired after a successful upload.
        reviewDialog.setCancelable(false);

    }

    public void show() {
        // A dialog that is already showing is left alone. Otherwise a new one is built, even if an
        // older one exists.
        if (reviewDialog == null || !reviewDialog.isShowing()) {
            setDialog();
            reviewDialog.show();
        }
    }

    PutObjectSamples.AlibabaInterface alibabaInterface = new PutObjectSamples.AlibabaInterface() {
        @Override
        public void onBack(boolean isSuccess, String str) {
            // A failed upload stops here with no message, and the dialog stays in its initial
            // state.
            if (!isSuccess) {
                return;
            }

            // Builds the request from the stored image list. The first entry supplies the id, and
            // each later entry appends "&url,width,height,size" to str. For three stored images,
            // id is the first image's id and str gains two segments. For an empty list, id stays
            // empty and str passes through unchanged.
            List<UpLoadBackEntity> list = mSPHelper.getImgs();

            String id = "";
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    id += list.get(i).getId();
                } else {
                    UpLoadBackEntity bean = list.get(i);
                    String del = bean.getUrl() + "," + bean.getWidth() + "," + bean.getHeight() + "," + bean.getSize();
                    str += "&" + del;
                }
            }
            // The id string is passed as the third argument, imgDel.
            imgUpload(mSPHelper.getToken(), str, id);
        }
    };

    private void imgUpload(String token, String imgStr, String imgDel) {
        ExceptionObserver<List<UpLoadBackEntity>> observer = new ExceptionObserver<List<UpLoadBackEntity>>() {
            @Override
            public void onError(int code, Throwable e) {
            }

            @Override
            public void onResult(BaseResult<List<UpLoadBackEntity>> response) {
                // Code 0 means success. The stored image list and avatar URL are replaced with the
                // response, and the first returned entry becomes the new avatar.
                if (response.getCode() == 0) {
                    List<UpLoadBackEntity> data = response.getData();
                    mSPHelper.setImgs(data);
                    mSPHelper.setAvatarUrl(data.get(0).getUrl());
                    ImageLoad.getInstance().LoadCircleImage(mContext, data.get(0).getUrl(), mIvAvatarReview);
                    // Posts an empty event under the "updateNickName" tag for that tag's
                    // subscribers.
                    EventBus.getDefault().post("", "updateNickName");
                    mIvAvatarBgReview.setImageResource(R.drawable.icon_reviewing);
                    mTvTitleReview.setText("新头像已提交审核");
                    mTvContentFirstReview.setText("审核结果将通过她趣小助手通知你，");
                    mLlReview.setVisibility(View.GONE);
                    mTvContentSecondReview.setVisibility(View.VISIBLE);
                    mTvContentSecondReview.setText("请注意查收~");
                    // The button is rewired from opening the picker to closing the dialog.
                    mBtnReview.setBackgroundResource(R.drawable.bg_update_finish);
                    mBtnReview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reviewDialog.dismiss();
                        }
                    });
                } else if (1040 == response.getCode()) {
                    // A response code of 1040 is passed to LoginEffectUtil.forbiddenAccount
                    // instead of showing the message.
                    LoginEffectUtil.forbiddenAccount(mContext, 1);
                } else {
                    AlertUtil.show(mContext, response.getMsg(), "确定").setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18).setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15)
                            .setMessageTextColor(Color.parseColor("#333333"))
                            .setPositiveButtonTextColor(Color.parseColor("#f8755c"));
                }
            }
        };
        ((MainActivity)mContext). addDisposable(observer);
        LogInApi.getInstance().imgUpload(token, imgStr, imgDel, observer);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the picker's items result for REQUEST_CODE_SELECT when data is present.
        // Only the first selected item is uploaded, and the outcome arrives later in
        // alibabaInterface.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size()>0) {
                    putObjectSamples.asyncPutObjectFromLocalFile(images.get(0),alibabaInterface);
                }
            }
        }
    }

}
