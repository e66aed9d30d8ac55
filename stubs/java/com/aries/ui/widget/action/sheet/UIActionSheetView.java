// Stand-in for UIWidget's UIActionSheetView (com.aries.ui.widget.action.sheet): a bottom sheet dialog of items and a cancel row.
package com.aries.ui.widget.action.sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIActionSheetView {
    private final Context mContext;
    private String[] mItems;
    private OnSheetItemListener mListener;
    private int mItemsTextColor;
    private int mItemsTextUnit;
    private float mItemsTextSize;
    private String mCancelMessage;
    private int mCancelColor;
    private int mCancelTextUnit;
    private float mCancelTextSize;
    private boolean mCanceledOnTouchOutside;
    private Dialog mDialog;

    public UIActionSheetView(Context context) {
        mContext = context;
        builder();
    }

    /**
     * Starts a new sheet: the items and looks of the last one are dropped.
     */
    public UIActionSheetView builder() {
        mItems = new String[0];
        mListener = null;
        mItemsTextColor = Color.BLACK;
        mItemsTextUnit = TypedValue.COMPLEX_UNIT_SP;
        mItemsTextSize = 16;
        mCancelMessage = null;
        mCancelColor = Color.BLACK;
        mCancelTextUnit = TypedValue.COMPLEX_UNIT_SP;
        mCancelTextSize = 16;
        mCanceledOnTouchOutside = true;
        return this;
    }

    public UIActionSheetView setItems(int arrayResId, OnSheetItemListener listener) {
        mItems = mContext.getResources().getStringArray(arrayResId);
        mListener = listener;
        return this;
    }

    public UIActionSheetView setItemsTextColor(int color) {
        mItemsTextColor = color;
        return this;
    }

    public UIActionSheetView setItemsTextSize(int unit, float size) {
        mItemsTextUnit = unit;
        mItemsTextSize = size;
        return this;
    }

    public UIActionSheetView setCancelMessage(String cancelMessage) {
        mCancelMessage = cancelMessage;
        return this;
    }

    public UIActionSheetView setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public UIActionSheetView setCancelMessageTextSize(int unit, float size) {
        mCancelTextUnit = unit;
        mCancelTextSize = size;
        return this;
    }

    public UIActionSheetView setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        for (int i = 0; i < mItems.length; i++) {
            final int index = i;
            TextView item = row(mItems[i], mItemsTextColor, mItemsTextUnit, mItemsTextSize, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onClick(index);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 1;
            root.addView(item, lp);
        }
        TextView cancel = row(mCancelMessage == null ? "取消" : mCancelMessage, mCancelColor, mCancelTextUnit, mCancelTextSize, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        root.addView(cancel, lp);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = dialog;
        dialog.show();
    }

    private TextView row(String text, int color, int unit, float size, int pad) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(unit, size);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    public interface OnSheetItemListener {
        void onClick(int index);
    }
}
