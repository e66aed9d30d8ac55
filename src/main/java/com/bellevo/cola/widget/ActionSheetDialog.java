/*
 * Builds a bottom sheet dialog in code. builder() lays out an optional title and message, an empty
 * item area and a cancel row inside a Dialog pinned to the bottom of the screen. builder() must
 * run before setTitle, setCancelable, setCanceledOnTouchOutside or show, because those use the
 * views and Dialog it creates. addSheetItem only queues items, and show turns the queue into rows.
 * Tapping any row dismisses the dialog; an item row then reports its 1-based position.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表：可选的标题和提示，一行一个选项，最下面是"取消"。
 */
public class ActionSheetDialog {

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mLlContent;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private final List<SheetItem> mItems = new ArrayList<>();
    /**
     * Padding of every row in pixels, 14 dp. It is set at the start of builder() because row()
     * reads it.
     */
    private int mPadding;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        mPadding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root shows through the 1 px bottom margins from lineParams, acting as dividers
        // between rows.
        root.setBackgroundColor(Color.parseColor("#eeeeee"));
        mTvTitle = row("", Color.parseColor("#333333"));
        mTvTitle.setVisibility(View.GONE);
        root.addView(mTvTitle, lineParams(1));
        mTvMessage = row("", Color.parseColor("#999999"));
        mTvMessage.setTextSize(13);
        mTvMessage.setVisibility(View.GONE);
        root.addView(mTvMessage, lineParams(1));
        mLlContent = new LinearLayout(mContext);
        mLlContent.setOrientation(LinearLayout.VERTICAL);
        root.addView(mLlContent);
        TextView cancel = row("取消", Color.parseColor("#333333"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // addView keeps the params passed to it, so the top margin changed on the next line still
        // applies at layout. With density 3, that is padding 42 and a 21 px gap above cancel.
        root.addView(cancel, lineParams(0));
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = mPadding / 2;

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Replaces the dialog's default window background, so only the rows themselves show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The sheet spans the full width, is as tall as its content, and sits at the bottom of
            // the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * 标题为空时不显示；message 是标题下的提示
     */
    public ActionSheetDialog setTitle(String title, String message) {
        mTvTitle.setText(title);
        // Empty or null text hides each line; both lines stay hidden until this is called.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        mItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from mItems on every show, so earlier rows are never duplicated and
        // items added later appear on the next show.
        mLlContent.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            // Positions count from 1, so the first item reports 1.
            final int which = i + 1;
            final SheetItem item = mItems.get(i);
            // YELLOW items use the accent colour #f8755c; any other colour, including null, uses
            // dark grey.
            TextView tv = row(item.name, item.color == SheetItemColor.YELLOW ? Color.parseColor("#f8755c") : Color.parseColor("#333333"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and an item with a null
                    // listener simply closes it.
                    mDialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            mLlContent.addView(tv, lineParams(1));
        }
        mDialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(mPadding, mPadding, mPadding, mPadding);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    private LinearLayout.LayoutParams lineParams(int bottomMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = bottomMargin;
        return lp;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        BLACK, YELLOW
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
