/*
 * Second step shared by registration and password reset: shows the number the code went to,
 * enables Next once six characters are typed, and sends the phone and code to the server. On a
 * code-0 reply, type "2" opens ForgetPasswordActivity and closes only this screen. Any other type
 * closes every collected activity and opens PersonalDataActivity for the phone. A non-zero reply
 * shows the server's message in a dialog.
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
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.ActivityCollectorUtil;
import com.bellevo.cola.util.AlertUtil;

import org.simple.eventbus.EventBus;

/**
 * Describe: 输入验证码 (type "1" 注册, "2" 忘记密码); the code was sent by the screen that opened this one.
 */
public class VerifyRegisterActivity extends BaseActivity {

    @BindView(R.id.tv_nav)
    TextView mTvNav;
    @BindView(R.id.tv_phoneNumber)
    TextView mTvPhoneNum;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Compared only against "2"; any other value, including null, takes the registration path.
     */
    private String type;
    /**
     * Fixed from the intent in onCreate and sent with every check, so the code is always verified
     * against the number shown on screen.
     */
    private String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_register);
        mUnbinder = ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        mTvPhoneNum.setText("验证码已发送至 +86 " + phone);
        // LoginActivity sends no other code for the next 60 seconds.
        EventBus.getDefault().post(String.valueOf(System.currentTimeMillis()), "toOperate");
        // Stays disabled until the watcher sees six characters.
        mTvNext.setClickable(false);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code has 6 digits.
                boolean full = s.length() == 6;
                // The untrimmed length is counted here, while checkVerify receives the trimmed
                // text.
                mTvNext.setClickable(full);
                mTvNext.setBackgroundResource(full ? R.drawable.bg_next_register_orange : R.drawable.bg_next_register);
            }
        });
    }

    /**
     * Called once a code has been sent; phone should be the number that code went to, because it
     * is both displayed and verified.
     */
    public static void start(Context context, String type, String phone) {
        Intent intent = new Intent(context, VerifyRegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_nav, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nav:
                finish();
                break;
            case R.id.tv_next:
                checkVerify(mEtCode.getText().toString().trim());
                break;
        }
    }

    /**
     * 校验验证码
     */
    private void checkVerify(String code) {
        ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                    // Calling "2".equals is null-safe, so a missing type extra falls through to
                    // the else branch instead of throwing.
                    if ("2".equals(type)) {
                        ForgetPasswordActivity.start(VerifyRegisterActivity.this);
                        // Only this screen is closed, so the screens opened before it stay on the
                        // back stack.
                        finish();
                    } else {
                        // A new account: the screens behind (login, phone entry) are closed.
                        ActivityCollectorUtil.finshAll();
                        PersonalDataActivity.start(VerifyRegisterActivity.this, phone);
                    }
                } else {
                    // The same dialog styling as RegisterActivity.showMsg, written out inline.
                    AlertUtil.show(VerifyRegisterActivity.this, response.getMsg(), "确定")
                            .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F)
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F)
                            .setMessageTextColor(Color.parseColor("#333333"))
                            .setPositiveButtonTextColor(Color.parseColor("#f8755c"));
                }
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        };
        addDisposable(observer);
        // phone comes from the intent rather than from any field, so the number sent always
        // matches the one displayed.
        LogInApi.getInstance().checkVerify(phone, code, observer);
    }
}
