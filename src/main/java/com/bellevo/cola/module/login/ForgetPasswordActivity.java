/*
 * Lets a user whose phone and nickname are stored in SPHelper set a new password. Each edit of the
 * password field runs setClick, which enables the finish button at six trimmed characters, and
 * shows or hides the visibility and clear buttons. Finishing sends the stored phone and the
 * trimmed password to resetPwd, unless the password contains Chinese characters. Success opens the
 * login screen; any other result shows the server message in a dialog.
 */
package com.bellevo.cola.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtils;
import com.bellevo.cola.util.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_nav)
    TextView mTvNav;
    @BindView(R.id.tv_nickName)
    TextView mTvNickName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_pass)
    ImageButton btnPass;
    @BindView(R.id.btn_delete)
    ImageButton btnDelete;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        mUnbinder = ButterKnife.bind(this);
        mTvNickName.setText(SPHelper.getInstence(this).getNickName());
        // This runs after binding because attaching a click listener marks the view clickable. It
        // keeps finish off until setClick sees enough text.
        mTvFinish.setClickable(false);
        // Tag "1" means the password shows as plain text, matching the transformation set next;
        // "2" means it is masked. onClick reads this tag, so it must be set before any tap.
        btnPass.setTag("1");
        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        init();
    }

     void setClick(){
        boolean isClick = false;
        // Finishing needs at least 6 characters of the trimmed password, which is what is sent,
        // so "abc   " leaves the button off.
        if (mEtPassword.getText().toString().trim().length() > 5){
            isClick = true;
        }
        if (isClick){
            mTvFinish.setBackgroundResource(R.drawable.bg_next_register_orange);
            mTvFinish.setClickable(true);
        }else {
            mTvFinish.setBackgroundResource(R.drawable.bg_next_register);
            mTvFinish.setClickable(false);
        }
    }

    /**
     * Only afterTextChanged does any work. It runs on every edit, including the clear button's
     * setText(""), so clearing also disables finish and hides both buttons.
     */
    void init(){
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setClick();
                int len = s.length();
                if (len > 0) {
                    btnPass.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the space the buttons take in the layout.
                    btnPass.setVisibility(View.INVISIBLE);
                    btnDelete.setVisibility(View.INVISIBLE);
                }
            }
        });

    }
    /**
     * Starts this screen with no extras; it reads the phone and nickname from SPHelper instead.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_nav, R.id.btn_pass, R.id.btn_delete,R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nav:
                finish();
                break;
            case R.id.btn_pass:
                // From "1" the text is masked and the watch icon is shown; from "2" plain text
                // returns. Each tap flips the tag.
                if (btnPass.getTag().toString().equals("1")) {
                    btnPass.setTag("2");
                    btnPass.setImageResource(R.drawable.icon_pass_watch);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    btnPass.setTag("1");
                    btnPass.setImageResource(R.drawable.icon_pass_not);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_delete:
                mEtPassword.setText("");
                break;
            /**完成*/
            case R.id.tv_finish:
                // The text is trimmed here as in setClick, so the six-character check applies to
                // exactly what is sent.
                String password = mEtPassword.getText().toString().trim();
                updatePwd(SPHelper.getInstence(this).getPhone(), password);
                break;
        }
    }

    /**
     * 更新密码
     */
    private void updatePwd(String mobile, String password) {
        // When StringUtils.isContainChinese reports Chinese characters, the password is rejected
        // with a toast and no request is made.
        if (StringUtils.isContainChinese(password)) {
            ToastUtil.show("密码不能使用中文");
        } else {
            ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
                @Override
                public void onResult(BaseResult<String> response) {
                    // Code 0 is success. The login screen is started without finishing this one,
                    // so this screen stays below it.
                    if (response.getCode() == 0) {
                        LoginActivity.start(ForgetPasswordActivity.this);
                    } else {
                        AlertUtil.show(ForgetPasswordActivity.this, response.getMsg(), "确定")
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
            LogInApi.getInstance().resetPwd(mobile, password, observer);
        }
    }
}
