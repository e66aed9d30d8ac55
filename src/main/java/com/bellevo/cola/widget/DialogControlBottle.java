/*
 * Bottom action sheet for a bottle, with info, report, delete and cancel rows. One click listener
 * is passed to show() and attached to the three action rows. The listener can tell them apart by
 * comparing the clicked view's id with the INFO, REPORT and DEL fields.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bellevo.cola.R;

/**
 * 控制瓶子 弹出框
 */
public class DialogControlBottle extends Dialog {
    Context mContext;

    public DialogControlBottle(@NonNull final Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_control_bottle, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        // Pinned to the bottom and stretched to the full width so that it reads as an action
        // sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // Copies the row ids into public fields so callers can compare them with v.getId() in
        // their listener.
        INFO = R.id.tv_info;
        REPORT = R.id.tv_report;
        DEL = R.id.tv_del;
        findViewById(R.id.tv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public int INFO;
    public int REPORT;
    public int DEL;
    /**
     * The listener is attached again on each call, so the last caller's listener wins. Only tv_dis
     * dismisses the dialog by itself.
     */
    public void show(View.OnClickListener onClickListener) {
        findViewById( R.id.tv_info).setOnClickListener(onClickListener);
        findViewById( R.id.tv_report).setOnClickListener(onClickListener);
        findViewById( R.id.tv_del).setOnClickListener(onClickListener);
        show();
    }
}
