/*
 * Feedback form that opens with the input panel visible, the success panel hidden and the keyboard
 * raised on the text field. Submitting trims the text and rejects empty input. toFeedback then
 * either shows a toast when StringUtils.isChar returns true, or sends the text with the stored
 * token through ApiManager. A reply code of 0 swaps to the success panel. Any other code shows the
 * server's message in a styled alert.
 */
package com.bellevo.cola.module.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.ApiManager;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtils;
import com.bellevo.cola.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.lLayout_feedback)
    View mLayoutFeedback;
    @BindView(R.id.lLayout_feedback_success)
    View mLayoutFeedbackSuccess;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        mUnbinder = ButterKnife.bind(this);
        // Sets the starting state explicitly; only a successful reply in toFeedback flips these
        // two panels.
        mLayoutFeedback.setVisibility(View.VISIBLE);
        mLayoutFeedbackSuccess.setVisibility(View.GONE);

        //获取弹出软键盘
        mEtFeedback.setFocusable(true);
        mEtFeedback.setFocusableInTouchMode(true);
        // Focus is taken first so the delayed keyboard request has a focused target.
        mEtFeedback.requestFocus();
        // One-shot timer that fires 300 ms after onCreate on the timer's own thread, not the main
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEtFeedback.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtFeedback, 0);
                // Cancelling after the single run stops the timer and lets its thread end.
                timer.cancel();
            }
        }, 300);
    }

    /**
     * Launches with a bare intent; the screen needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_commit:
                // Trimming makes whitespace-only input count as empty: "   " becomes "" and hits
                // the toast below without sending.
                String feedback = mEtFeedback.getText().toString().trim();
                if("".equals(feedback)){
                    ToastUtil.show("输入内容不能为空");
                    return;
                }
                // The token is read from SPHelper at send time, so it is the value stored at the
                // moment of the tap.
                toFeedback(SPHelper.getInstence(this).getToken(),feedback);
                break;
        }
    }

    private void toFeedback(String token, String content) {
        // When isChar returns true, only a toast is shown and no request is made.
        if (StringUtils.isChar(content)) {
            ToastUtil.showFeedBack(this);
        } else {
            ExceptionObserver<String> observer = new ExceptionObserver<String>() {
                @Override
                public void onResult(BaseResult<String> response) {
                    // Only code 0 counts as success; every other code falls through to the alert.
                    if (response.getCode() == 0) {
                        mLayoutFeedback.setVisibility(View.GONE);
                        mLayoutFeedbackSuccess.setVisibility(View.VISIBLE);
                    } else {
                        // The alert shows the server's message with one confirm button; the
                        // setters chain on the returned dialog to adjust text sizes in sp and
                        // colors.
                        AlertUtil.show(FeedBackActivity.this, response.getMsg(), "确定")
                                .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15)
                                .setMessageTextColor(Color.parseColor("#333333"))
                                .setPositiveButtonTextColor(Color.parseColor("#f8755c"));
                    }
                }

                @Override
                public void onError(int code, Throwable e) {
                }

            };
            // The observer is registered with addDisposable before the request is issued, so it
            // is tracked from the start.
            addDisposable(observer);
            // The reply reaches onResult or onError on the observer registered above.
            ApiManager.getInstance().toFeedback(token, content, observer);
        }
    }
}
