/*
 * Full-screen, non-cancelable dialog that presents a picked-up bottle: the sender's avatar, name,
 * signature, role, age and area, plus the message. show() fills the views from a BottleInfoEntity
 * and resets the controls. Throw-back locks the controls, plays a loading animation and calls
 * BottleApi.throwBack, dismissing on any outcome. Report and a successful throw-back are passed to
 * the caller through DialogPickUpListener with type 1 or 2, and write-back closes the dialog and
 * opens BottleInfoActivity.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.BottleCodeEntity;
import com.bellevo.cola.entity.BottleInfoEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.BottleApi;
import com.bellevo.cola.module.bottle.BottleActivity;
import com.bellevo.cola.module.bottle.BottleInfoActivity;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;

/**
 * 拾起漂流瓶 弹出框
 */
public class DialogPickUp {
    TextView tvContent;
    ImageView ivHead;
    TextView tvAddress;
    BottleInfoEntity infoEntity;
    BottleActivity mContext;
    private Dialog dialog;
    TextView tvName;
    TextView tvSignature;
    RelativeLayout rlPlayer;
    TextView tvPlayer;
    TextView tvAge;
    ImageButton btnThrowBack;
    /**
     * The throw-back button's original background and image, captured at construction so show()
     * can restore them after throwBack has replaced them.
     */
    Drawable throwBackBg;
    Drawable throwBackImg;
    ImageButton btnWriteBack;
    TextView tvWhistleBlowing;

    /**
     * Takes a BottleActivity because throwBack registers its request observer through
     * addDisposable.
     */
    public DialogPickUp(BottleActivity context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.FullScreenDialogStyle);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_pick_up, null);
        dialog.setContentView(dialogView);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvAddress = (TextView) dialog.findViewById(R.id.tv_address);
        tvName = (TextView) dialog.findViewById(R.id.tv_name);
        tvSignature = (TextView) dialog.findViewById(R.id.tv_signature);
        rlPlayer = (RelativeLayout) dialog.findViewById(R.id.rl_player);
        tvPlayer = (TextView) dialog.findViewById(R.id.tv_player);
        tvAge = (TextView) dialog.findViewById(R.id.tv_age);
        ivHead = (ImageView) dialog.findViewById(R.id.iv_head);
        btnThrowBack = (ImageButton) dialog.findViewById(R.id.btn_throw_back);
        throwBackBg = btnThrowBack.getBackground();
        throwBackImg = btnThrowBack.getDrawable();
        dialog.findViewById(R.id.btn_throw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throwBack();
            }
        });
        btnWriteBack = (ImageButton) dialog.findViewById(R.id.btn_write_back);
        tvWhistleBlowing = (TextView) dialog.findViewById(R.id.tv_whistle_blowing);
        tvWhistleBlowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A report tap leaves the dialog open and only notifies the listener with type 1.
                if (listener != null) {
                    listener.onListener(1);
                }
            }
        });
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height comes from AppUtil.getDisplayHeight rather than MATCH_PARENT.
        lp.height = AppUtil.getDisplayHeight(mContext);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Replaced on every show() call, so throw-back and report results go to the latest caller. It
     * is null-checked before each use.
     */
    DialogPickUpListener listener;

    public void show(final BottleInfoEntity _infoEntity, DialogPickUpListener listener) {
        infoEntity = _infoEntity;
        this.listener = listener;
        // Rebuilt on each show so the handler captures this call's entity.
        btnWriteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BottleInfoActivity.startBottleInfoActivity(mContext, _infoEntity);
            }
        });
        // Loads a circular avatar from the entity's image URL with "/thumb_200" appended.
        ImageLoad.getInstance().LoadCircleImage(mContext, _infoEntity.getImg() + "/thumb_200", ivHead);
        tvContent.setText(infoEntity.getContent());
        if(TextUtils.isEmpty(infoEntity.getArea())){
            tvAddress.setText("来自远方的漂流瓶");
        }else {
            // replace drops every "市" in the area; for example, an area of "杭州市" gives "来自杭州的漂流瓶".
            tvAddress.setText("来自" + infoEntity.getArea().replace("市", "") + "的漂流瓶");
        }
        tvName.setText(infoEntity.getNickname());
        tvSignature.setText(infoEntity.getSignature());
        tvPlayer.setText(infoEntity.getRole());
        // Concatenating with "" turns the int age into a String, so TextView.setText does not
        // treat it as a resource id.
        tvAge.setText("" + infoEntity.getAge());
        // A throw-back before left the controls off and its loading image on.
        tvWhistleBlowing.setClickable(true);
        btnThrowBack.setClickable(true);
        btnWriteBack.setClickable(true);
        btnThrowBack.setBackground(throwBackBg);
        btnThrowBack.setImageDrawable(throwBackImg);
        // The role background is applied after the dialog is already shown. A role other than P,
        // T, H or BI keeps the background from the previous show.
        dialog.show();
        String role = infoEntity.getRole();
        if ("P".equals(role)) {
            rlPlayer.setBackgroundResource(R.drawable.bg_player_p);
        } else if ("T".equals(role)) {
            rlPlayer.setBackgroundResource(R.drawable.bg_player_t);
        } else if ("H".equals(role)) {
            rlPlayer.setBackgroundResource(R.drawable.bg_player_h);
        } else if ("BI".equals(role)) {
            rlPlayer.setBackgroundResource(R.drawable.bg_player_bi);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 扔回
     */
    private void throwBack() {
        // Disables report, throw-back and write-back so that no second request can start while
        // this one is in flight.
        tvWhistleBlowing.setClickable(false);
        btnThrowBack.setClickable(false);
        btnWriteBack.setClickable(false);
        btnThrowBack.setBackgroundResource(R.drawable.icon_dialog_pick_up_throw_back_load);
        btnThrowBack.setImageResource(R.drawable.icon_dialog_throw_load);
        // The cast relies on icon_dialog_throw_load being an animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) btnThrowBack.getDrawable();
        animationDrawable.start();
        ExceptionObserver<BottleCodeEntity> disposable = new ExceptionObserver<BottleCodeEntity>() {
            @Override
            public void onResult(BaseResult<BottleCodeEntity> response) {
                // Code 0 means success and notifies the listener with type 2. Any other code shows
                // the server message as a toast.
                if (response.getCode() == 0) {
                    if (listener != null) {
                        listener.onListener(2);
                    }
                } else {
                    ToastUtil.show(response.getMsg());
                }
                // The dialog is dismissed whether the call succeeded, was refused, or failed in
                // onError.
                dialog.dismiss();
            }

            @Override
            public void onError(int code, Throwable e) {
                dialog.dismiss();
            }
        };
        mContext.addDisposable(disposable);
        // Sends the stored token and the current entity's bottle id; infoEntity must already be
        // set by show().
        BottleApi.getInstance().throwBack(SPHelper.getInstence(mContext).getToken(), infoEntity.getBottle_id(), disposable);
    }

    /**
     * Type 1 is sent from the whistle-blowing tap, and type 2 only after a throw-back that the
     * server accepts with code 0.
     */
    public interface DialogPickUpListener {
        /**
         * @param type 1:举报 2:扔回
         */
        void onListener(int type);

    }
}
