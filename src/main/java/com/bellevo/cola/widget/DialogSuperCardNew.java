/*
 * Builds a full-screen confirmation dialog that asks whether to Super Like a named person and
 * lines its background image up with a view from the calling screen. The constructor inflates the
 * layout, finds the views and wires the fixed buttons once. Each call to show then supplies the
 * confirm listener, the name and the anchor view. The "no" button closes this dialog and opens a
 * DialogCardInfo in its place, while tapping rl_dialog only closes it.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.LogUtils;

public class DialogSuperCardNew {

    Context mContext;
    private Dialog dialog;
    private Button yes;
    TextView tv_name;
    ImageView iv_bg;


    private View dialogView;

    public DialogSuperCardNew(Context context) {
        mContext = context;
        dialog = new Dialog(mContext,R.style.FullScreenDialogStyle);
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_super_new, null);
        dialog.setContentView(dialogView);

        tv_name = (TextView)dialogView.findViewById(R.id.tv_name);
        yes = (Button)dialogView.findViewById(R.id.btn_yes);
        iv_bg = (ImageView)dialogView.findViewById(R.id.iv_bg);

        dialogView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new DialogCardInfo(mContext).show();
            }
        });

        dialogView.findViewById(R.id.rl_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A no-op listener still makes ll_content clickable, so taps on it are consumed there
        // instead of passing up to a containing view such as rl_dialog.
        dialogView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        setDialogPosition(dialog);
    }

    int y = 0;


    /**
     * Stretches the window to match the parent in both width and height so the full-screen layout
     * covers the display.
     */
    private void setDialogPosition(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public void show(View.OnClickListener listener, ImageView v, String name) {

        /***
         * 图片的上边距=图片所在位置到顶部的总距离-手机最上方状态栏的高度+view的高度的一半（手机中间位置）-图片的高度的一半
         */
        if (y==0){
            // The bitmap is decoded here only to read its height for centring.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_dialog_super1);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // For example, an anchor at screen y 800 that is 100 px tall, with a 60 px status bar
            // and a 200 px bitmap, gives a top margin of 800 - 60 + 50 - 100 = 690.
            int y = location[1] - AppUtil.getBarHeight() + (v.getHeight() / 2) -(bitmap.getHeight() / 2);
            LogUtils.i("gaodu", (bitmap.getHeight() / 2)+"<------------");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
            params.topMargin = y;
            iv_bg.setLayoutParams(params);
        }
        yes.setOnClickListener(listener);
        tv_name.setText("Super Like "+name+"吗？");
        dialog.show();
    }

    public void dismiss(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
