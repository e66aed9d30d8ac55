/*
 * Runs the account-security screen: it reads the old and new passwords from two inputs, opens the
 * gesture settings screen, and asks for confirmation before deleting the account. Password change
 * and deletion each build an ExceptionObserver, register it with addDisposable, and pass it to
 * LogInApi along with the stored token. A response code of 0 ends the session with a message
 * through LoginEffectUtil; any other code shows the server's message as a toast.
 */
package com.bellevo.cola.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.LoginEffectUtil;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;

/**
 * 账号与安全: change the password, the gesture lock, delete the account.
 */
public class SafetyActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    /**
     * Obtained once in onCreate and read for the session token each time a request is sent.
     */
    private SPHelper mSPHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);
        mSPHelper = SPHelper.getInstence(this);
        mEtOldPassword = findViewById(R.id.et_old_password);
        mEtNewPassword = findViewById(R.id.et_new_password);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_update_password).setOnClickListener(this);
        findViewById(R.id.rl_gestures).setOnClickListener(this);
        findViewById(R.id.tv_delete_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_update_password:
                // Both inputs are trimmed but not otherwise checked here, so empty strings are
                // passed on to the request as they are.
                updatePassword(mEtOldPassword.getText().toString().trim(), mEtNewPassword.getText().toString().trim());
                break;
            case R.id.rl_gestures:
                // The "message" extra carries the section text to SettingEditActivity, in this
                // case the gesture-password and fingerprint entry.
                Intent intent = new Intent(this, SettingEditActivity.class);
                intent.putExtra("message", "手势密码与指纹");
                startActivity(intent);
                break;
            case R.id.tv_delete_account:
                AlertUtil.show(this, "注销后账号的资料、动态和配对将被删除，确定注销吗？", "取消", "注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One listener serves both buttons, so only the positive button triggers
                        // deletion. The negative button just lets the dialog close.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            deleteAccount();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void updatePassword(String oldPassword, String newPassword) {
        ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
            @Override
            public void onResult(BaseResult<String> response) {
                // Code 0 is the only success case. In that case the session ends and the message
                // asks the user to log in again.
                if (response.getCode() == 0) {
                    LoginEffectUtil.endSession(SafetyActivity.this, "密码修改成功，请重新登录");
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(int code, Throwable e) {
            }
        };
        // The observer is registered with the activity before the request is sent, so it is
        // tracked from the start of the call.
        addDisposable(observer);
        LogInApi.getInstance().pswUpdate(mSPHelper.getToken(), oldPassword, newPassword, observer);
    }

    private void deleteAccount() {
        ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                    LoginEffectUtil.endSession(SafetyActivity.this, "账号已注销");
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(int code, Throwable e) {
            }
        };
        addDisposable(observer);
        // Only the token identifies the account to delete; nothing from the inputs is sent.
        LogInApi.getInstance().userDelete(mSPHelper.getToken(), observer);
    }
}
