/*
 * Bottom, full-width confirm sheet for deleting a bottle. show() attaches the caller's click
 * listener to the delete row and displays the sheet, and tv_dis or dismiss() closes it.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bellevo.cola.R;

/**
 * 删除瓶子 弹出框
 */
public class DialogDelBottle {
    Context mContext;
    Dialog dialog;
    public DialogDelBottle(Context context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_del_bottle, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.tv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Gravity and width are set after setContentView, so they apply to the window that now
        // holds the inflated layout.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public void show(View.OnClickListener onClickListener) {
        // A tap on the delete row does not dismiss the sheet by itself; the caller can use
        // dismiss().
        dialog.findViewById(R.id.rl_del).setOnClickListener(onClickListener);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
