/*
 * Shows a non-cancelable prompt with the user's avatar whose button opens the personal info edit
 * screen and closes the prompt.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bellevo.cola.R;
import com.bellevo.cola.module.personal.activity.PersonalInfoEditActivity;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.SPHelper;

public class MoreDialog {

    private ImageView mIvAvatar;
    Dialog showMoreDialog;
    View mDialogView;
    Context mContext;

    public MoreDialog(Context context) {
        this.mContext = context;
        showMoreDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_show_more, null);
        showMoreDialog.setContentView(mDialogView);
        mIvAvatar = (ImageView) mDialogView.findViewById(R.id.iv_avatar);
        mDialogView.findViewById(R.id.btn_toGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalInfoEditActivity.start(mContext);
                showMoreDialog.dismiss();
            }
        });
        showMoreDialog.setCancelable(false);
    }

    /**
     * The avatar is reloaded from stored preferences on every show, so a changed avatar URL
     * appears the next time the dialog opens.
     */
    public void show() {
        //加载头像
        ImageLoad.getInstance().LoadCircleImage(mContext, SPHelper.getInstence(mContext).getAvatarUrl(), mIvAvatar);
        showMoreDialog.show();
    }
}
