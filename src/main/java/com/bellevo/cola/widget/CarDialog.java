/*
 * Wraps a styled Dialog that shows one of two images, left or right, chosen when it is shown, plus
 * a dismiss button. The constructor inflates the layout, finds both images and wires the button
 * once, so show can be called again on the same instance.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bellevo.cola.R;

public class CarDialog {
    Context mContext;
    private Dialog dialog;
    private View dialogView;
    private ImageView mIvLeft;
    private ImageView mIvRight;

    public CarDialog(Context context) {
        this.mContext = context;
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_fling, null);
        dialog.setContentView(dialogView);
        mIvLeft = (ImageView) dialogView.findViewById(R.id.iv_left);
        mIvRight = (ImageView) dialogView.findViewById(R.id.iv_right);
        dialogView.findViewById(R.id.btn_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setDialogPosition(dialog);
    }

    /**
     * Only the width is changed, to fill the screen. The other window attributes keep the values
     * the dialog style gives them.
     */
    private void setDialogPosition(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Exactly one image is visible. The other is set GONE, so it takes no space in the layout.
     */
    public void show(boolean showLeft) {
        if (showLeft) {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.GONE);
        } else {
            mIvLeft.setVisibility(View.GONE);
            mIvRight.setVisibility(View.VISIBLE);
        }
        dialog.show();

    }

}
