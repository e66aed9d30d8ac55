/*
 * Shows a non-cancelable dialog where the user types a message and sends it to the bottle API,
 * then reports the outcome through DialogThrowListener. The constructor wires a text watcher that
 * enables sending only for 5 to 140 trimmed characters, and a dismiss listener that clears the
 * text. show stores the listener and opens the keyboard after a short delay. The send button calls
 * throwBottle, which locks the input, plays a loading animation and posts the request; the
 * observer then either closes the dialog or restores the input through setInit.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.BottleCodeEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.BottleApi;
import com.bellevo.cola.module.bottle.BottleActivity;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;

public class DialogThrow {

    BottleActivity mContext;
    private Dialog dialog;
    EditText etContent;
    ImageButton btnSend;
    AnimationDrawable animationDrawable;
    DialogThrowListener listener;
    ImageView iv_dis;

    /**
     * Callers get (true, leftThrow from the response) on success, (false, 0) when the dialog was
     * closed for response code 1101, and (false, -1) when the dialog stays open after any other
     * code or an error.
     */
    public interface DialogThrowListener {
        /***
         * @param status
         * 是否扔成功了
         * 成功了，是否有剩下的数据
         */
        void onListener(boolean status,int left);
    }

    /**
     * Takes a BottleActivity rather than a plain Context because throwBottle registers its
     * observer through addDisposable.
     */
    public DialogThrow(BottleActivity activity) {
        mContext = activity;
        dialog = new Dialog(mContext, R.style.FullScreenDialogStyle);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_throw, null);
        dialog.setContentView(dialogView);

        iv_dis = (ImageView) dialog.findViewById(R.id.iv_dis);
        btnSend = (ImageButton) dialog.findViewById(R.id.btn_send);
        etContent = (EditText) dialog.findViewById(R.id.et_content);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = etContent.getText().toString().trim();
                throwBottle(txt);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured after trimming, so "  abcd  " counts as 4 and keeps the
                // button disabled, while 5 to 140 characters switch it to the active image and
                // make it clickable.
                String text = etContent.getText().toString().trim();
                int len = text.length();
                if (len >= 5 && len <= 140) {
                    btnSend.setBackgroundDrawable(null);
                    btnSend.setImageResource(R.drawable.icon_dialog_throw_send_click);
                    btnSend.setClickable(true);
                } else {
                    btnSend.setBackgroundDrawable(null);
                    btnSend.setImageResource(R.drawable.icon_dialog_throw_send_nor);
                    btnSend.setClickable(false);
                }
                // iv_dis, which also closes the dialog when tapped, is shown only while the
                // trimmed text is empty.
                if (len > 0) {
                    iv_dis.setVisibility(View.GONE);
                } else {
                    iv_dis.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the text also fires the watcher, so the next show starts with the send
                // button disabled and iv_dis visible.
                etContent.setText("");
            }
        });

        // With cancel disabled, back presses and outside taps do not close the dialog; only iv_dis
        // or a response with code 0 or 1101 dismisses it.
        dialog.setCancelable(false);
        setDialogPosition(dialog);

        iv_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Only the width is forced to match the parent; the height keeps whatever the window already
     * had.
     */
    private void setDialogPosition(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }


    public void show(DialogThrowListener listener) {
        this.listener = listener;
        dialog.show();
        // Setting the click listener in the constructor made the button clickable regardless of
        // the text, so it is disabled again here.
        btnSend.setClickable(false);

        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                showKeyboard() ;//弹出键盘
            }
        };
        // The 200 ms delay gives the newly shown dialog window time to take focus before the soft
        // keyboard is requested for etContent.
        handler.postDelayed(run, 200);//打开键盘
    }

    /***
     * 显示键盘
     */
    public void showKeyboard() {
        if (etContent != null) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etContent, 0);
        }
    }

    /***
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(),0);
    }

    /**
     * 扔的动画效果
     */
    private void throwBottle(String content) {
        // Editing and the button are locked before the request, so the same text cannot be sent
        // again while it is pending.
        etContent.setFocusable(false);
        hideKeyboard();  //隐藏键盘
        btnSend.setClickable(false);
        btnSend.setBackgroundResource(R.drawable.icon_dialog_throw_send_load);
        btnSend.setImageResource(R.drawable.icon_dialog_throw_load);
        // The cast relies on icon_dialog_throw_load being an animation drawable; the stored
        // reference is what setInit later stops.
        animationDrawable = (AnimationDrawable) btnSend.getDrawable();
        animationDrawable.start();

        ExceptionObserver<BottleCodeEntity> observer = new ExceptionObserver<BottleCodeEntity>() {

            @Override
            public void onResult(BaseResult<BottleCodeEntity> response) {
                // Any code other than 0 and 1101 keeps the dialog open and shows the server
                // message as a toast.
                if (response.getCode() == 0){
                    dialog.dismiss();
                    if (listener!=null){
                        //扔出去成功了，第二个参数是剩余的瓶子数
                        listener.onListener(true,response.getData().getLeftThrow());
                    }
                }else if (1101 == response.getCode()){
                    dialog.dismiss();
                    if (listener!=null){
                        listener.onListener(false,0);
                    }
                }else {
                    //扔掉错误了
                    setInit();
                    ToastUtil.show(response.getMsg());
                    if (listener!=null){
                        listener.onListener(false,-1);
                    }
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                //扔掉错误了
                setInit();
                if (listener!=null){
                    listener.onListener(false,-1);
                }
            }
        };
        mContext.addDisposable(observer);
        BottleApi.getInstance().createBottle(SPHelper.getInstence(mContext).getToken(), content,observer);

    }

    /**
     * Undoes the locking done by throwBottle and reopens the keyboard, so it must run only after
     * throwBottle has set animationDrawable. The text is unchanged since it was sent, so restoring
     * the active send image matches the watcher's rule.
     */
    private void setInit() {
        animationDrawable.stop();
        btnSend.setBackgroundDrawable(null);
        btnSend.setImageResource(R.drawable.icon_dialog_throw_send_click);
        btnSend.setClickable(true);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etContent, 0);

    }


}
