/*
 * Shows a full-screen profile card dialog over a blurred snapshot of the main screen. show()
 * snapshots MainActivity's ll_main through its drawing cache, blurs it and uses the result as the
 * card's backdrop. The close icon and the view with id view both dismiss it, and so does
 * dismiss().
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bellevo.cola.MainActivity;
import com.bellevo.cola.R;
import com.bellevo.cola.util.BitmapBlurUtil;

/**
 * 个人信息 弹出框
 */
public class DialogCardInfo {
    Context mContext;
    private Dialog dialog;
    private View dialogView;
    int y=0;
    /**
     * The context must be a MainActivity, because show() casts it to reach ll_main.
     */
    public DialogCardInfo(Context context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.FullScreenDialogStyle);
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_card_info, null);
        dialog.setContentView(dialogView);
        blurView = dialogView.findViewById(R.id.ll_view);
        dialogView.findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A second tap target, besides the close icon, that dismisses the dialog.
        dialogView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Stretches the dialog window to the full screen width and height.
        setDialogPosition(dialog);
    }

    private void setDialogPosition(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    Bitmap mBitmap;
    View blurView;

    /**
     * Rebuilds the cache first so that the snapshot reflects the current screen rather than an
     * older cached bitmap.
     */
    public void show() {
        ((MainActivity) mContext).ll_main.destroyDrawingCache();
        ((MainActivity) mContext).ll_main.buildDrawingCache();
        if (mBitmap != null) {
            mBitmap = null;
        }
        mBitmap = ((MainActivity) mContext).ll_main.getDrawingCache();
        // Blurs the snapshot with radius 25 through BitmapBlurUtil and sets it as the background
        // of ll_view.
        blurView.setBackgroundDrawable(new BitmapDrawable(BitmapBlurUtil.renderScriptBlur(mContext, mBitmap, 25)));
        dialog.show();
    }

    public void dismiss() {
        // Safe to call when the dialog is already hidden; it only dismisses a showing dialog.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
