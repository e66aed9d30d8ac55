/*
 * Signs in the account whose phone and avatar are stored in SPHelper, using a password typed on
 * this screen. The password watcher enables login from six characters. The login call saves the
 * returned user data, then moves to the photo upload screen or the main screen. Forget-password
 * asks the user to confirm the phone and sends a verification code, unless a "toOperate" event has
 * set a cooldown in time; switch-account opens registration. Closing all activities takes two back
 * presses, counted in the static BACK_CODE.
 */
package com.bellevo.cola.module.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.MainActivity;
import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.LoginBackEntity;
import com.bellevo.cola.entity.UserInfoBean;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.ActivityCollectorUtil;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LoginEffectUtil;
import com.bellevo.cola.util.SPHelper;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Describe: 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Because it is static, the press count is shared by every LoginActivity instance. 1 means no
     * pending press; 2 means the next back press exits.
     */
    public static int BACK_CODE = 1;

    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_forgetPassword)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_switchAccount)
    TextView mTvSwitchAccount;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_phoneNumber)
    TextView mTvPhoneNum;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_pass)
    ImageButton btnPass;
    @BindView(R.id.btn_delete)
    ImageButton btnDelete;
    @BindView(R.id.ll_noEdit)
    LinearLayout mLlNoEdit;

    private SPHelper mSPHelper;
    /**
     * Epoch milliseconds until which sendVerify refuses to send; 0 means no cooldown has been set.
     * Only toOperate writes it.
     */
    private long time = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUnbinder = ButterKnife.bind(this);
        // Tag "1" means plain text, matching the transformation set next. The btn_pass click reads
        // this tag, so it must exist before the first tap.
        btnPass.setTag("1");
        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        getReadPhoneStatePermissions();
        mSPHelper = SPHelper.getInstence(this);
        ImageLoad.getInstance().LoadCircleImage(this, mSPHelper.getAvatarUrl(), mIvAvatar);
        // The phone shown here is read back from this TextView and sent to both login and
        // sendVerify.
        mTvPhoneNum.setText(mSPHelper.getPhone());
        // This comes after binding because attaching a click listener makes the view clickable.
        // Login stays off until the watcher sees six characters.
        mTvLogin.setClickable(false);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (len > 0) {
                    btnPass.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnPass.setVisibility(View.INVISIBLE);
                    btnDelete.setVisibility(View.INVISIBLE);
                }
                // The watcher counts the untrimmed length while toLogin sends the trimmed text, so
                // "abc   " enables login but sends "abc".
                if (len > 5) {
                    mTvLogin.setClickable(true);
                    mTvLogin.setBackgroundResource(R.drawable.bg_next_register_orange);
                } else {
                    mTvLogin.setClickable(false);
                    mTvLogin.setBackgroundResource(R.drawable.bg_next_register);
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_login, R.id.tv_forgetPassword, R.id.tv_switchAccount, R.id.btn_pass, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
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
                // Setting empty text triggers the watcher, which hides both buttons and disables
                // login.
                mEtPassword.setText("");
                break;
            case R.id.tv_login:
                toLogin(mTvPhoneNum.getText().toString().trim(), mEtPassword.getText().toString().trim());
                break;
            case R.id.tv_forgetPassword:
                sendVerify(mTvPhoneNum.getText().toString().trim());
                break;
            case R.id.tv_switchAccount:
                RegisterActivity.start(this, "1", 0);
                break;
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerify(final String phone) {
        // With time = 1,060,000, a tap at 1,000,000 ms shows the too-frequent alert, while a tap
        // at 1,060,000 or later reaches the confirm dialog. While time is 0, the dialog is always
        // reached.
        long currentTime = System.currentTimeMillis();
        if (currentTime < time  && time > 0) {
            AlertUtil.show(this, "操作频率过快，请稍后重试", "确定").setMessageTextColor(Color.parseColor("#333333"))
                    .setPositiveButtonTextColor(Color.parseColor("#f8755c"))
                    .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F)
                    .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        } else {
            // The code is requested only when the user confirms the number with the positive
            // button; the other button does nothing here.
            AlertUtil.show(this, "确认手机号", "我们将发送验证码到这个号码：\n+86 " + phone, "取消", "好", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ExceptionObserver<String> observer = new ExceptionObserver<String>(LoginActivity.this) {
                                @Override
                                public void onResult(BaseResult<String> response) {
                                    // Code 0 opens VerifyRegisterActivity with "2" and the phone;
                                    // any other code shows the server message in a dialog.
                                    if (response.getCode() == 0) {
                                        VerifyRegisterActivity.start(LoginActivity.this, "2", phone);
                                    } else {
                                        AlertUtil.show(LoginActivity.this, response.getMsg(), "确定")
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
                            LogInApi.getInstance().tosendVerify(phone, observer);
                            break;
                    }
                }
            }).setTitleTextColor(Color.parseColor("#333333"))
                    .setPositiveButtonTextColor(Color.parseColor("#f8755c"))
                    .setNegativeButtonTextColor(Color.parseColor("#333333"))
                    .setMessageTextColor(Color.parseColor("#666666"))
                    .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F)
                    .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F)
                    .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        }

    }

    /**
     * 登录
     */
    private void toLogin(String mobile, String password) {
        // The request sends an empty first argument together with the phone and password, and the
        // handler branches on the response code.
        ExceptionObserver<LoginBackEntity> observer = new ExceptionObserver<LoginBackEntity>(this) {
            @Override
            public void onResult(BaseResult<LoginBackEntity> response) {
                if (response.getCode() == 0) {
                    // On code 0, the app version and each user field listed below are saved to
                    // SPHelper before either next screen is started.
                    LoginBackEntity data = response.getData();
                    SPHelper spHelper = SPHelper.getInstence(LoginActivity.this);
                    spHelper.setVersion(data.getApp_version());
                    UserInfoBean userInfoBean = data.getUser_info();
                    spHelper.setUserId(userInfoBean.getId());
                    spHelper.setNickName(userInfoBean.getNickname());
                    spHelper.setPhone(userInfoBean.getMobile());
                    spHelper.setAvatarUrl(userInfoBean.getImg());
                    spHelper.setToken(userInfoBean.getToken());
                    spHelper.setRongCloudToken(userInfoBean.getRongcloud_token());
                    spHelper.setImgs(userInfoBean.getImg_arr());
                    // A missing avatar, whether null, empty or the literal string "null", sends
                    // the user to upload a photo first; otherwise they go to the main screen. Both
                    // paths finish this screen.
                    if (userInfoBean.getImg() == null ||"null".equals( userInfoBean.getImg())|| TextUtils.isEmpty(userInfoBean.getImg())) {
                        UploadPersonalPhotoActivity.start(LoginActivity.this);
                        LoginActivity.this.finish();
                    } else {
                        MainActivity.start(LoginActivity.this);
                        LoginActivity.this.finish();
                    }
                } else if (1040 == response.getCode()) {
                    LoginEffectUtil.forbiddenAccount(LoginActivity.this,0);
                } else {
                    AlertUtil.show(LoginActivity.this, response.getMsg(), "确定")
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
        LogInApi.getInstance().toLogin("", mobile, password, observer);
    }

    @Override
    public void onBackPressed() {
        // On the first press, BACK_CODE goes from 1 to 2 and a toast asks for another press. On
        // the second press it resets to 1 before finshAll, so a later login screen starts counting
        // afresh.
        if (BACK_CODE == 2) {
            BACK_CODE = 1;
            ActivityCollectorUtil.finshAll();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            BACK_CODE++;
        }
    }

    /**
     * 前往操作
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "toOperate")
    public void toOperate(String s) {
        // ThreadMode.MAIN delivers the event on the main thread, where sendVerify also reads time.
        // Long.parseLong throws on non-numeric text. For s = "1000000" the cooldown ends at
        // 1,060,000, which is 60 seconds later on the same millisecond scale as
        // System.currentTimeMillis.
        time = Long.parseLong(s) + 60 * 1000;
    }
}
