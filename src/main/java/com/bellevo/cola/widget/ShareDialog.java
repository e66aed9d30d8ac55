/*
 * Builds a share sheet anchored to the bottom of the screen and turns a tap on one of its five
 * targets into a share request for WeChat chat, WeChat timeline, Weibo, QQ or Qzone. The
 * constructor inflates the layout, binds the click handler through ButterKnife and pins the window
 * to the bottom at full width. onViewClicked then dismisses the sheet and dispatches by view id.
 * Every target shares the same title, description and link, and the WeChat and QQ clients are
 * created lazily on first use. The Weibo and QQ paths cast the context to MainActivity and pass
 * results to objects it holds, so those paths need that activity as the context.
 */
package com.bellevo.cola.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.bellevo.cola.MainActivity;
import com.bellevo.cola.R;
import com.bellevo.cola.util.SPHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareDialog {
    Dialog dialog;
    Context mContext;

    public Tencent mTencent;
    IWXAPI mApi;
    /**
     * Filled in by the constructor, so every share method reads the same link.
     */
    String url = "";
    String title = "她趣-同城拉拉 les交友";
    String text="体验拉拉约会神器，为你带来全新的相遇方式，赶紧来约我";

    public ShareDialog(Context context) {
        // The user id is read only once, here. A dialog built before the id is stored keeps the
        // link it got at construction.
        url = "https://links.example/share?name1=" + SPHelper.getInstence(context).getUserId(-1);
        mContext = context;
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_share, null);
        // Connects the @OnClick handler below to the five share views in the inflated layout;
        // without this binding, taps on them do nothing.
        ButterKnife.bind(ShareDialog.this, view);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Removing the decor view padding and setting MATCH_PARENT width together make the sheet
        // span the whole screen width at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Only dismisses a dialog that is showing, so calling this twice, or before show, has no
        // effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.tv_wechatmoments, R.id.tv_qzone, R.id.tv_wechat, R.id.tv_qq, R.id.tv_sinaweibo})
    public void onViewClicked(View view) {
        // Dismisses before dispatching, so the sheet is already closed whichever share branch
        // runs.
        dismiss();
        // The argument picks the scene. For weChat, 0 is the chat session and 1 the timeline. For
        // qq, 1 goes to shareToQzone and any other value to shareToQQ.
        switch (view.getId()) {
            case R.id.tv_wechat:
                weChat(0);
                break;
            case R.id.tv_wechatmoments:
                weChat(1);
                break;
            case R.id.tv_sinaweibo:
                sendMultiMessage();
                break;
            case R.id.tv_qq:
                qq(0);
                break;
            case R.id.tv_qzone:
                qq(1);
                break;
        }
    }

    /**
     * 创建文本和多媒体（网页）消息并分享到微博。
     */
    private void sendMultiMessage() {
        // 初始化从第三方到微博的消息请求
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The Weibo message carries both a text object and a web page object, and both point at
        // the same url.
        TextObject textObject = new TextObject();
        textObject.text = "同心难改，她趣更懂你";
        textObject.title = title;
        textObject.actionUrl = url;
        weiboMessage.textObject = textObject;
        //创建多媒体（网页）消息对象
        WebpageObject webpageObject = new WebpageObject();
        // A fresh GUID on each call gives every shared page its own identifier.
        webpageObject.identify = Utility.generateGUID();
        // 设置标题
        webpageObject.title = title;
        //设置描述
        webpageObject.description = text;
        //设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_touch);
        // The thumbnail is decoded from the drawable again on every share and is not recycled
        // here.
        webpageObject.setThumbImage(bitmap);
        // 设置跳转链接
        webpageObject.actionUrl = url;
        //构造一个mediaObject
        weiboMessage.mediaObject = webpageObject;
        ((MainActivity) mContext).shareHandler.shareMessage(weiboMessage, false);
    }

    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_touch);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Both branches send req_type 1 with the same title, summary and link. They differ in how the
     * image is passed: a list of URLs for Qzone, a single URL string plus an app name for QQ.
     */
    private void qq(int type) {

        if (mTencent == null) {
            // Created on the first QQ or Qzone share and kept in the field, so later shares reuse
            // it.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        }

        final Bundle params = new Bundle();
        if (type == 1) {
            // 设置分享类型
            params.putInt("req_type", 1);
            // 分享的标题
            params.putString("title", title);
            // 分享的摘要
            params.putString("summary", text);
            // 分享的跳转链接
            params.putString("targetUrl", url);
            // 分享的图片, 以ArrayList<String>的类型传入
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add("http://cdn.example/512.png");
            // Qzone takes the image as a string list, while the other branch passes a single
            // string under the same key.
            params.putStringArrayList("imageUrl", imageUrls);
            // The share result is reported to the listener held by MainActivity, which is why the
            // context is cast.
            mTencent.shareToQzone((Activity) mContext, params, ((MainActivity) mContext).qZoneShareListener);

        } else {
            params.putInt("req_type", 1);
            // 分享的标题
            params.putString("title", title);
            // 分享的摘要
            params.putString("summary", text);
            // 分享的跳转链接
            params.putString("targetUrl", url);
            // 分享的图片
            params.putString("imageUrl", "http://cdn.example/512.png");
            params.putString("appName", "她趣");
            mTencent.shareToQQ((Activity) mContext, params, ((MainActivity) mContext).qZoneShareListener);
        }
    }


    private void weChat(int type) {
        if (mApi == null) {
            // The API object is created and registered with the app id only once; later calls
            // reuse mApi.
            mApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
            mApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;

        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_touch);
        // Passing true recycles the decoded bitmap once it has been encoded, since nothing here
        // uses it again.
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds, for
        // example "webpage123456".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 1 selects the timeline scene; any other value, 0 included, selects the chat session.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }


    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond timestamp. Two calls with the same type in the
        // same millisecond return equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 将bitmap转换成Byte数组
     *
     * @param bmp         bitmap对象
     * @param needRecycle 释放对象
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);//PNG为无损压缩
        if (needRecycle) {
            // Recycling before toByteArray is fine because the encoded bytes are already in the
            // stream. Callers passing true must not use the bitmap afterwards.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the try block exists only because
            // close declares IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
