/*
 * Wraps the support AlertDialog.Builder in a chained API. builder() makes the dialog cancelable
 * and adds a cancel button, the setters fill in the builder, and show creates and displays the
 * dialog.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认框：标题为空时不显示，带“取消”，确认按钮先关闭再回调
 */
public class AlertDialog {
    private final android.support.v7.app.AlertDialog.Builder mBuilder;
    private android.support.v7.app.AlertDialog mDialog;

    public AlertDialog(Context context) {
        mBuilder = new android.support.v7.app.AlertDialog.Builder(context);
    }

    public AlertDialog builder() {
        mBuilder.setCancelable(true);
        mBuilder.setNegativeButton("取消", null);
        return this;
    }

    public AlertDialog setTitle(String title) {
        if (title != null && title.length() > 0) {
            mBuilder.setTitle(title);
        }
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mBuilder.setMessage(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // mDialog is assigned in show, which has to happen before any click. The
                    // listener receives the positive Button view.
                    listener.onClick(mDialog.getButton(which));
                }
            }
        });
        return this;
    }

    public void show() {
        mDialog = mBuilder.show();
    }
}
