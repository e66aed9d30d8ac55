/*
 * Shows a full-screen update prompt when the version stored in preferences is newer than the app's
 * fixed local version. The constructor inflates the layout, looks up its views and wires the close
 * button. show fills in the header and release notes, then sets up the cancel and download
 * behaviour according to the forced-update flag. The download tap opens the APK link with
 * ACTION_VIEW. show casts the context to Activity to check isFinishing, so the dialog must be
 * built from an activity.
 */
package com.bellevo.cola.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.VersionEntity;
import com.bellevo.cola.util.SPHelper;

public class UpdateDialog {
    Context mContext;
    TextView name;
    TextView content;
    View rl_dialog;
    View image;
    View image_finish;


    private Dialog dialog;

    public UpdateDialog(Context context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_update, null);
        dialog.setContentView(view);
        name = (TextView) view.findViewById(R.id.tv_name);
        content = (TextView) view.findViewById(R.id.content);
        rl_dialog = view.findViewById(R.id.rl_dialog);
        image = view.findViewById(R.id.imge);
        image_finish = view.findViewById(R.id.image_finish);

        image_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The empty listener makes this view consume taps without doing anything.
        view.findViewById(R.id.rl_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setDialogPosition(dialog);
    }

    public void show(final VersionEntity versionEntity) {
        // The local version is fixed here. Both strings need at least three dot-separated numeric
        // parts, or toVersionCode throws.
        String version = "2.0.1";
        String apiVersion = SPHelper.getInstence(mContext).getVersion();
        int myCode = toVersionCode(version);
        int netCode = toVersionCode(apiVersion);
        // The header shows the stored remote version, not the fixed local one.
        name.setText("她趣" + apiVersion + "版本更新内容：");

        String txt = "";
        // Null or empty notes leave the content text blank.
        if( !TextUtils.isEmpty(versionEntity.getVersion_info())){
            // The notes use @ as a line separator; for example "a@b" is displayed as two lines.
            txt = versionEntity.getVersion_info().replace("@","\n");
        }
        content.setText(txt);

        // Forced update (flag 1): the back key and outside touches cannot close the dialog, the
        // close button is hidden and the backdrop tap does nothing. The dialog also stays open
        // after the download link is opened.
        if (1 == versionEntity.getForced_update()) {
            dialog.setCancelable(false);
            image_finish.setVisibility(View.GONE);
            rl_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = versionEntity.getApk_url();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    }
                }
            });
        } else {
            // Any other flag value makes the prompt optional. The close button, the backdrop tap
            // and the back key all close it, and the download tap dismisses it before opening the
            // link.
            image_finish.setVisibility(View.VISIBLE);
            dialog.setCancelable(true);
            rl_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    String url = versionEntity.getApk_url();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    }

                }
            });
        }

        // Local 2.0.1 is 20001, so a stored 2.0.2 (20002) shows the dialog, while 2.0.1 or 1.9.9
        // do not. The isFinishing check keeps the dialog from being shown on an activity that is
        // going away.
        if (myCode < netCode) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        }
    }

    /**
     * Setting both dimensions to MATCH_PARENT lets the layout cover the whole screen.
     */
    private void setDialogPosition(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    /**
     * 处理版本号
     *
     * @param string 需要解析的版本号
     */
    private int toVersionCode(String string) {
        // Weights the parts, two digits each for the second and third, so "2.0.1" gives 20001,
        // "2.1.0" gives 20100 and "1.10.0" gives 11000. Parts after the third are ignored.
        String[] split = string.split("\\.");
        String a = split[0];
        String b = split[1];
        String c = split[2];
        return Integer.parseInt(a) * 10000 + Integer.parseInt(b) * 100 + Integer.parseInt(c);
    }
}
