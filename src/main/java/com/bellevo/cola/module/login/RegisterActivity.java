/*
 * First step of registration: the user types a phone number, and Next stays disabled until the
 * text has 11 characters. A tap on Next asks the server whether the number may be used, then
 * requests a code. mobileCheck and sendVerify are chained: a code-0 reply to the check starts the
 * send, and a code-0 reply to the send opens VerifyRegisterActivity with the same type and phone.
 * Any other code shows the server's message in a dialog. type arrives through start and is only
 * passed on.
 */
package com.bellevo.cola.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.InfoEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.AlertUtil;

/**
 * Describe: 注册 输入手机号
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_nav)
    TextView mTvNav;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * "1" register; handed on to VerifyRegisterActivity.
     */
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // from 0: opened over another screen, which 返回 goes back to; the launcher passes 1.
        mTvNav.setVisibility(getIntent().getIntExtra("from", 0) == 0 ? View.VISIBLE : View.GONE);
        // Next starts disabled, and only the watcher below turns it on.
        mTvNext.setClickable(false);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A mainland mobile number has 11 digits.
                boolean full = s.length() == 11;
                // The length is taken from the untrimmed text, so any 11 characters enable Next;
                // onClick trims the text before it is sent.
                mTvNext.setClickable(full);
                mTvNext.setBackgroundResource(full ? R.drawable.bg_next_register_orange : R.drawable.bg_next_register);
            }
        });
    }

    /**
     * type is forwarded unchanged to the code screen; a from of 0 shows the back text and any
     * other value hides it.
     */
    public static void start(Context context, String type, int from) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_nav, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nav:
                finish();
                break;
            case R.id.tv_next:
                // Trimmed so that surrounding spaces never reach the server check.
                mobileCheck(mEtPhone.getText().toString().trim());
                break;
        }
    }

    /**
     * 手机号是否已注册
     */
    private void mobileCheck(final String phone) {
        ExceptionObserver<InfoEntity> observer = new ExceptionObserver<InfoEntity>(this) {
            @Override
            public void onResult(BaseResult<InfoEntity> response) {
                // A code is requested only after a code-0 reply, so sendVerify never runs for a
                // number that the check refused.
                if (response.getCode() == 0) {
                    sendVerify(phone);
                } else {
                    showMsg(response.getMsg());
                }
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        };
        addDisposable(observer);
        LogInApi.getInstance().mobileCheck(phone, observer);
    }

    /**
     * 发送验证码
     */
    private void sendVerify(final String phone) {
        ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                    // The phone passed on is the trimmed one that was just checked, together with
                    // the unchanged type.
                    VerifyRegisterActivity.start(RegisterActivity.this, type, phone);
                } else {
                    showMsg(response.getMsg());
                }
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        };
        addDisposable(observer);
        LogInApi.getInstance().sendVerify(phone, observer);
    }

    /**
     * Single-button dialog shared by both server refusals; the sizes use sp units, so they follow
     * the user's font scale.
     */
    private void showMsg(String msg) {
        AlertUtil.show(this, msg, "确定")
                .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F)
                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F)
                .setMessageTextColor(Color.parseColor("#333333"))
                .setPositiveButtonTextColor(Color.parseColor("#f8755c"));
    }
}
