/*
 * Lets the user report a user or bottle with a written reason. The starter stores a static
 * callback and passes uid, type and bottle id as extras, which getintent reads back. The report
 * button disables itself and sends the token, type, uid, reason and bottle id through
 * FriendApi.complain. A zero code shows a thank-you dialog, which two seconds later closes, calls
 * the callback if it is still set and finishes the screen. Other codes show a failure toast and
 * enable the button; errors only enable it.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleReportListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.CommonDialog;

public class ReportTextActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_report)
    Button btnReport;

    /**
     * These are filled by getintent. uid and type are null when their extras are absent, and
     * bottle_id is 0.
     */
    String uid;
    String type;
    int bottle_id;

    /**
     * This is static so the starter can hand over the callback before an instance exists.
     * onDestroy empties it, which is why createDialog checks it for null.
     */
    static CicleReportListener mlistener;
    private CommonDialog mdialog;

    public static void startReportTextActivity(Context context, String uid, String type, int bottle_id, CicleReportListener listener) {
        mlistener = listener;
        Intent intent = new Intent(context, ReportTextActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        intent.putExtra("bottle_id", bottle_id);

        // NEW_TASK lets this start work from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_text);
        mUnbinder = ButterKnife.bind(this);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen has no text watcher, so this check alone decides whether a report is
                // sent.
                if (!BaseUtil.isSpace(editContent.getText().toString())) {
                    // One report at a time: the button comes back only when this one fails.
                    btnReport.setEnabled(false);
                    userReport(editContent.getText().toString());
                }
            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getintent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlistener = null;
    }

    private void getintent() {
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        bottle_id = getIntent().getIntExtra("bottle_id",0);
    }

    private void userReport(String s) {
        ExceptionObserver observer = new ExceptionObserver() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
                btnReport.setEnabled(true);
            }

            @Override
            public void onResult(BaseResult t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    createDialog();
                } else {
                    ToastUtil.showShortSafe("举报失败", getApplicationContext());
                    btnReport.setEnabled(true);
                }
            }
        };
        addDisposable(observer);

        // The "" + uid concatenation turns a null uid into the text "null".
        FriendApi.getInstance().complain(SPHelper.getInstence(getmContent()).getToken(), type, "" + uid, s, bottle_id, observer);
    }

    private void createDialog() {
        // A new dialog is built on each success, and mdialog keeps it for the delayed dismiss.
        mdialog = new CommonDialog(this);
        mdialog.show();
        mdialog.SetContent("感谢您的举报，稍后我们会及时处理");
        // The Handler binds to the calling thread's looper and runs the runnable after 2000 ms.
        // The callback may have been cleared by onDestroy during that wait, hence the null check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mdialog.dismiss();
                if (mlistener != null) mlistener.Success();
                ReportTextActivity.this.finish();
            }
        }, 2000);
    }

}
