/*
 * Lets the user report a single comment with a written reason. The static starter keeps a callback
 * and passes the comment id as an extra, which getintent reads in onCreate. Pressing the report
 * button disables it and posts the token, comment id and reason through FriendApi. A zero result
 * code calls the callback's Success and closes the screen; any other code, or an error, enables
 * the button again.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

public class ReportCommentTextActivity extends BaseActivity {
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
     * This is read from the "comment_id" extra. When the extra is absent it is 0, and that is sent
     * as "0".
     */
    private int mcomment_id;

    /**
     * This is static so the starter can pass the callback before any instance exists. All
     * instances share this slot, and onDestroy empties it.
     */
    static CicleReportListener mlistener;

    public static void startReportCommentTextActivity(Context context, int comment_id, CicleReportListener listener) {
        mlistener = listener;
        Intent intent = new Intent(context, ReportCommentTextActivity.class);
        intent.putExtra("comment_id", comment_id);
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
                // This screen has no text watcher, so the button stays clickable whatever the
                // text. This check alone decides whether anything is sent.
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
        mcomment_id = getIntent().getIntExtra("comment_id", 0);

    }

    private void userReport(String s) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
                btnReport.setEnabled(true);
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                // On code 0 the button stays disabled, since the screen is about to close.
                if (t.getCode() == 0) {
                    mlistener.Success();

                    ReportCommentTextActivity.this.finish();
                } else {
                    btnReport.setEnabled(true);
                }
            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("comment_id", "" + mcomment_id);
        map.put("reason", s);
        // The id goes under "comment_id" as its decimal string, and the typed text goes under
        // "reason".
        FriendApi.getInstance().UsetCommentReport(map, observer);
    }

}
