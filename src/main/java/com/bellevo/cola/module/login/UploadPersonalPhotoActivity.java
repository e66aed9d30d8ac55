/*
 * Lets a newly registered user pick one photo, cropped to a square, upload it through
 * PutObjectSamples, and then register it as their profile image before entering the main screen.
 * onActivityResult hands the picked image to the uploader, whose callback alibabaInterface shows a
 * preview, stores the returned URL string in the start button's tag and enables the button.
 * Pressing that button opens a tips dialog. Continuing passes the tag to imgUpload, and a zero
 * response code saves the image list and avatar in SPHelper and opens MainActivity.
 */
package com.bellevo.cola.module.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.bellevo.cola.MainActivity;
import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.UpLoadBackEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.ActivityCollectorUtil;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.DensityUtil;
import com.bellevo.cola.util.GlideImageLoader;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LoginEffectUtil;
import com.bellevo.cola.util.PutObjectSamples;
import com.bellevo.cola.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 * @use 选择照片界面
 *          TextUtils.isEmpty(s)为null或者内容为“”（空）
 */
public class UploadPersonalPhotoActivity extends BaseActivity{
    @BindView(R.id.iv_photo )
    ImageView mIvPhoto ;

    @BindView(R.id.tv_uploadPhoto )
    TextView mTvUploadPhoto ;
    @BindView(R.id.tv_greetSomeone )
    TextView mTvGreetSomeone ;


    @BindView(R.id.tv_startPair )
    TextView mTvStartPair;
    /**
     * Last picked image; the upload itself uses the image taken straight from the result list.
     */
    ImageItem item;
    /**
     * Request code shared by both places that open the picker, checked again in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    private SPHelper mSPHelper;
    PutObjectSamples putObjectSamples;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_personal_photo);
        mUnbinder =  ButterKnife.bind( this) ;
        mSPHelper=SPHelper.getInstence(this);
        putObjectSamples=new PutObjectSamples(this);
        // Stays disabled until alibabaInterface reports a successful upload.
        mTvStartPair.setClickable(false);
        mTvGreetSomeone.setText("你好，"+mSPHelper.getNickName());
        initImagePicker();
    }





    public static void start(Context context){
        Intent intent = new Intent(context,UploadPersonalPhotoActivity.class);
        context.startActivity(intent);
    }
    @OnClick({R.id.tv_uploadPhoto ,R.id.tv_startPair})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_uploadPhoto :
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            case R.id.tv_startPair :
                showTips();
                break;

        }
    }
    PutObjectSamples.AlibabaInterface alibabaInterface=new PutObjectSamples.AlibabaInterface() {
        @Override
        public void onBack(boolean back, String url) {
            // On success, url may hold several addresses separated by commas; only the first is
            // previewed, but the whole string is kept in the tag and later sent to imgUpload.
            if(back){
                String[] strings=url.split(",");
                if(strings.length>0){
                 ImageLoad.getInstance().loadImage(UploadPersonalPhotoActivity.this, strings[0],mIvPhoto);
                }
                mTvStartPair.setTag(url);
                mTvStartPair.setClickable(true);
                mTvStartPair.setBackgroundResource(R.drawable.bg_next_register_orange);
            }else{
                // After a failed upload the button is disabled again, so the tips dialog cannot be
                // opened until another upload succeeds.
                mTvStartPair.setClickable(false);
                mTvStartPair.setBackgroundResource(R.drawable.bg_next_register);
            }
        }
    };
    private void showTips() {
        AlertUtil.show(this,"请上传带有脸部清晰的照片", "一张清晰的脸部照片才有可能\n成功配对哦，否则无法正常使用","换一张","继续",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE://换一张
                        // The negative button reopens the picker with the same request code, so
                        // the new choice runs through onActivityResult and the upload again.
                        Intent intent = new Intent(UploadPersonalPhotoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case DialogInterface.BUTTON_POSITIVE://继续
                        // The tag is set only by a successful upload, and this dialog opens only
                        // from the enabled button, so the tag holds the uploaded URL string; an
                        // empty tag sends nothing.
                        String url=mTvStartPair.getTag().toString();
                        if(!TextUtils.isEmpty(url)){
                            // Nothing is deleted here, so the third argument is null.
                            imgUpload(SPHelper.getInstence(UploadPersonalPhotoActivity.this).getToken(),url,null);
                        }
                        break;
                }
            }
        }).setTitleTextColor(Color.parseColor("#000000")).setNegativeButtonTextColor(Color.parseColor("#333333")).setPositiveButtonTextColor(Color.parseColor("#FD9065"));


    }

    /**
     * 初始化配置
     */
    private void initImagePicker() {
        // Side length in pixels for the crop frame and the saved file: screen width less 36dp, so
        // the output is always a square.
        int width=DensityUtil.getScreenWidth(this)-DensityUtil.dip2px(this,36);
        ImagePicker imagePicker=ImagePicker.getInstance();
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制

        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width);   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);//保存文件的高度。单位像素
        imagePicker.setMultiMode(false);
    }
    private void imgUpload(String token,String imgStr,String imgDel){
        ExceptionObserver<List<UpLoadBackEntity>> observer=new ExceptionObserver<List<UpLoadBackEntity>>(this) {
            @Override
            public void onResult(BaseResult<List<UpLoadBackEntity>> response) {
                // Code 0 stores the returned image list and uses the first entry's URL as the
                // avatar before opening the main screen; 1040 goes to
                // LoginEffectUtil.forbiddenAccount; any other code shows the server message in a
                // dialog.
                if(response.getCode()==0){
                    List<UpLoadBackEntity> list= response.getData();
                    mSPHelper.setImgs(list);
                    mSPHelper.setAvatarUrl(list.get(0).getUrl());
                    MainActivity.start(UploadPersonalPhotoActivity.this);
                    finish();
                }else if(1040==response.getCode()){
                    LoginEffectUtil.forbiddenAccount(UploadPersonalPhotoActivity.this,1);
                }else{
                    AlertUtil.show(UploadPersonalPhotoActivity.this, response.getMsg(),"确定")
                            .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15)
                            .setMessageTextColor(Color.parseColor("#333333")).setPositiveButtonTextColor(Color.parseColor("#f8755c"));
                }
            }
            @Override
            public void onError(int code, Throwable e) {
            }
        };
        addDisposable(observer);
        LogInApi.getInstance().imgUpload(token,imgStr,imgDel,observer);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results with ImagePicker.RESULT_CODE_ITEMS and this screen's request code;
        // a cancelled picker changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if(images!=null && images.size()>0)
                {
                    // Only the first image is used, matching the one-image limit set in
                    // initImagePicker.
                    item=images.get(0);
                    putObjectSamples.asyncPutObjectFromLocalFile(images.get(0),alibabaInterface);
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back calls ActivityCollectorUtil.finshAll instead of the default back handling;
        // PersonalDataActivity has already finished itself after starting this screen.
        ActivityCollectorUtil.finshAll();
    }
}
