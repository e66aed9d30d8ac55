/*
 * Wraps a full-screen, non-cancelable Dialog that shows a message after a bottle is picked up or
 * thrown. show(type) swaps the title image before displaying it, and the finish button is the only
 * way to close it.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bellevo.cola.R;

/**
 * 拾起/扔出漂流瓶 弹出框
 */
public class DialogBottleMsg {
    Context mContext;
    private Dialog dialog;

    public DialogBottleMsg(Context context) {
        mContext = context;
        // The style comes from the app's FullScreenDialogStyle resource.
        dialog = new Dialog(mContext, R.style.FullScreenDialogStyle);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_bottle_msg, null);
        dialog.setContentView(dialogView);
        ivTitle = (ImageView) dialog.findViewById(R.id.iv_title);
        dialogView.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key and outside taps can't close the dialog; only btn_finish dismisses it.
        dialog.setCancelable(false);
    }

    private void setDialogPosition(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Found once in the constructor and reused by every show call.
     */
    ImageView ivTitle;

    public void show(int type) {
        // 1 selects the pick-up image and 2 the throw image. Any other value keeps whatever image
        // was set last.
        if(type==1){
            ivTitle.setImageResource(R.drawable.bg_dialog_bottle_msg_pick_up);
        }else if(type==2){
            ivTitle.setImageResource(R.drawable.bg_dialog_bottle_msg_throw);
        }
        dialog.show();
    }
}
