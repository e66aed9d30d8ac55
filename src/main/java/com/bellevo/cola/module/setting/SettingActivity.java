/*
 * Loads the user's match preferences from the server, shows them, and uploads them again only if
 * the user changed something before leaving. `getInfo` fetches a `SettingEntity`; on success
 * `setView` inflates the role, age and distance controls and wires their listeners. Two switches
 * save new-match and message-notification flags locally right away. On back, if the fetch
 * succeeded and anything was edited, `toSet` reads the displayed texts back into server values and
 * `toSetMatchCondition` uploads them. The screen also offers cache clearing, links to other
 * setting screens and a logout sheet, and it posts on the EventBus "toSet" tag when opening and
 * when leaving by back.
 */
package com.bellevo.cola.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.SettingEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.CarApi;
import com.bellevo.cola.manager.DataCleanManager;
import com.bellevo.cola.module.login.LoginActivity;
import com.bellevo.cola.util.ActivityCollectorUtil;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.util.TransformUtil;
import com.bellevo.cola.widget.MaterialRangeSlider;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.sb_new_matches)
    SwitchButton mSbNewMatcher;
    @BindView(R.id.rl_clearCache)
    RelativeLayout mRlClearCache;
    @BindView(R.id.tv_quit_login)
    TextView mTvQuitLogin;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.sb_message_notification)
    SwitchButton mSbMessageNotification;
    private Dialog dialog;
    private TextView mTvNav;
    private TextView mTvReport;
    private View inflate;
    private SPHelper mSPHelper;
    /**
     * New-match switch state as 1 or 0, saved through `SPHelper` on every toggle and sent as
     * `new_mate` in the upload.
     */
    private int flag;
    /**
     * Notification switch state as 1 or 0; the toggle callback reads it later, so it is set before
     * the RongIM call starts.
     */
    private int flag_news;
    @BindView(R.id.tv_totalCacheSize)
    TextView mtvTotalCacheSize;
    @BindView(R.id.tv_getVersion)
    TextView mTvGetVersion;
    com.bellevo.cola.view.MaterialRangeSlider mSbDistance;
    MaterialRangeSlider mSbAge;

    /**
     * Set by a slider touch, a tap on the role row or a switch toggle, and never cleared; together
     * with `isGetInfo` it decides whether back uploads or just leaves.
     */
    private boolean isEditSetting = false;
    TextView mTvMinAge;
    TextView mTvMaxAge;
    TextView mTvDistance;
    TextView mTvPlayer;

    /**
     * True only after a successful fetch, which is when `setView` has created the `TextView`s that
     * `toSet` reads; a back press before then must not reach `toSet`.
     */
    private boolean isGetInfo = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mUnbinder = ButterKnife.bind(this);
        // Opening posts "1" on the "toSet" tag and back-navigation exits post "", so subscribers
        // can tell when this screen is in front.
        EventBus.getDefault().post("1", "toSet");
        mSPHelper = SPHelper.getInstence(this);
        initView();
        getInfo();

    }

    void initView() {

        mTvGetVersion.setText("2.0.1");

        // Turns the stored value into a checked state; only exactly 1 counts as on.
        flag = mSPHelper.getNewMate(1);
        if (flag == 1) {
            mSbNewMatcher.setChecked(true);
        } else {
            mSbNewMatcher.setChecked(false);
        }
        flag_news = mSPHelper.getOpenNews(1);
        if (flag_news == 1) {
            // Applies the stored notification choice to RongIM at startup, so the IM quiet hours
            // follow the local flag even if an earlier toggle callback failed.
            mSbMessageNotification.setChecked(true);
            RongIM.getInstance().removeNotificationQuietHours(null);
        } else {
            mSbMessageNotification.setChecked(false);
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, null);
        }

        // A failure while measuring the cache only leaves the size label unchanged.
        try {
            mtvTotalCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Listeners are attached after the initial `setChecked` calls, so loading the stored state
        // does not mark the screen edited or write the values back.
        mSbNewMatcher.setOnCheckedChangeListener(this);
        mSbMessageNotification.setOnCheckedChangeListener(this);


    }

    /**
     * Called once per successful fetch; it appends a fresh copy of the preference block to
     * `llContent` and rebinds the role, age and distance fields to that copy.
     */
    void setView(SettingEntity entity){

        View view = LayoutInflater.from(this).inflate(R.layout.layout_to_show,null);
        llContent.addView(view);

        mTvPlayer = view.findViewById(R.id.tv_player);
        mTvMinAge = view.findViewById(R.id.tv_minAge);
        mTvMaxAge = view.findViewById(R.id.tv_maxAge);
        mSbAge = view.findViewById(R.id.sb_age);
        mTvDistance = view.findViewById(R.id.tv_distance);
        mSbDistance = view.findViewById(R.id.sb_distance);

        view.findViewById(R.id.ll_show_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditSetting = true;
                String player = mTvPlayer.getText().toString().trim();
                Intent intent = new Intent(SettingActivity.this, SettingEditActivity.class);
                intent.putExtra("message", "显示角色");
                intent.putExtra("player", player);
                startActivityForResult(intent, SHOW_PLAYER_CODE);
            }
        });

        // Listeners go on before the starting values are set below, so the labels that
        // `setStartingMinMax` may update are already bound.
        initSeekBar();
        initAge();

        // The server's role list becomes one display string; the editor screen later splits that
        // same string back into a list.
        mTvPlayer.setText(TransformUtil.listToString(entity.getShow_role()));
        List<String> listAge = entity.getShow_age();
        // `show_age` must hold at least two numeric strings, the minimum then the maximum.
        mTvMinAge.setText(listAge.get(0));
        String maxAge = listAge.get(1);
        int maxAgeInt = Integer.parseInt(maxAge);
        // The age slider tops out at 50. For example, a stored maximum of 60 shows "50+" and sets
        // the slider to 50, and a stored 35 shows "35".
        if (maxAgeInt > 50){
            maxAge = "50+";
            maxAgeInt = 50;
        }
        mTvMaxAge.setText(maxAge);
        mSbAge.setStartingMinMax(Integer.parseInt(listAge.get(0)),maxAgeInt);
        int showDistance = entity.getShow_distance();
        // The server value is in metres and is shown in whole kilometres. For example, 12345
        // becomes 12, and 800000 becomes 800, which is clamped to 500 and shown as "500+".
        int distance = showDistance /1000;
        if (distance > 500){
            distance = 500;
            mTvDistance.setText("500+");
        }else {
            mTvDistance.setText("" + distance);
        }
        mSbDistance.setStartingMinMax(0,distance);

    }

    /**
     * Asks for the current preferences with the stored token; a non-zero code shows the server
     * message in an alert, and network errors are ignored, so the extra controls never appear.
     */
    void getInfo(){
        ExceptionObserver<SettingEntity> exceptionObserver = new ExceptionObserver<SettingEntity>() {
            @Override
            public void onResult(BaseResult<SettingEntity> response) {
                if (response.getCode()==0){
                    isGetInfo = true;
                    setView(response.getData());
                }else {
                    AlertUtil.showView(SettingActivity.this,response.getMsg(),"确定");
                }
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        };
        // Registering the observer with the base activity lets the request be tied to this
        // screen's lifetime.
        addDisposable(exceptionObserver);
        CarApi.getInstance().user_show(mSPHelper.getToken(),exceptionObserver);
    }



    private void initSeekBar() {
        mSbDistance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isEditSetting = true;
                // Returning false only records the edit and lets the slider still handle the drag
                // itself.
                return false;
            }
        });
        mSbDistance.setRangeSliderListener(new com.bellevo.cola.view.MaterialRangeSlider.RangeSliderListener() {
            @Override
            public void onMaxChanged(int newValue) {
                // The label stays the raw number except at the ends: 500 shows "500+", and 0 shows
                // "1", so the uploaded distance is at least 1 km.
                mTvDistance.setText("" + newValue);
                if (newValue == 500) {
                    mTvDistance.setText("500+");
                } else if (newValue == 0) {
                    mTvDistance.setText("1");
                }
            }

            @Override
            public void onMinChanged(int newValue) {

            }
        });
    }

    private void initAge() {
        mSbAge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isEditSetting = true;
                return false;
            }
        });
        mSbAge.setRangeSliderListener(new MaterialRangeSlider.RangeSliderListener() {
            @Override
            public void onMaxChanged(int newValue) {

                mTvMaxAge.setText("" + newValue);
                // The age slider's top value 50 is shown as "50+", which `toSet` later maps back
                // to an open-ended maximum.
                if (newValue == 50) {
                    mTvMaxAge.setText("50+");
                }
            }

            @Override
            public void onMinChanged(int newValue) {
                mTvMinAge.setText("" + newValue);
            }
        });
    }

    /**
     * Back goes through `onBackPressed` on purpose, so the arrow also triggers the
     * upload-or-finish decision.
     */
    @OnClick({R.id.iv_back, R.id.rl_safety, R.id.rl_shield_user, R.id.tv_quit_login, R.id.rl_clearCache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_safety:
                Intent intentSafety = new Intent(this, SafetyActivity.class);
                startActivity(intentSafety);
                break;
            case R.id.rl_shield_user:
                Intent intent = new Intent(this, ShieldActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_quit_login:
                show();
                break;
            case R.id.rl_clearCache:
               AlertUtil.show(this, "温馨提示", "确定清空缓存吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // Only the confirming button clears; afterwards the size is measured again
                       // and shown, and a failed measurement shows a retry toast instead.
                       if (which == DialogInterface.BUTTON_POSITIVE) {
                           DataCleanManager.clearAllCache(SettingActivity.this );
                           try {
                               mtvTotalCacheSize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                           } catch (Exception e) {
                               ToastUtil.show("清除失败，请重试！");
                           }
                       }
                   }
               }).setTitleTextColor(Color.parseColor("#333333"))
                       .setPositiveButtonTextColor(Color.parseColor("#f8755c"))
                       .setNegativeButtonTextColor(Color.parseColor("#333333"))
                       .setMessageTextColor(Color.parseColor("#666666"))
                       .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP,18)
                       .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP,15)
                       .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new bottom action sheet on every call and shows it through `setDialogPosition`; its
     * first item is relabelled as the logout action in red, and the other one only dismisses.
     */
    private void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_report_person, null);
        mTvReport = inflate.findViewById(R.id.tv_report);
        mTvNav = inflate.findViewById(R.id.tv_nav);
        mTvReport.setText("退出登录");
        mTvReport.setTextColor(Color.parseColor("#ff0000"));
        dialog.setContentView(inflate);
        setDialogPosition(dialog);
        mTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Logout blanks the saved token, signs out of RongIM, closes every activity in the
                // collector and opens login. This path never posts the "toSet" event.
                clearData();
                RongIM.getInstance().logout();
                ActivityCollectorUtil.finshAll();
                LoginActivity.start(SettingActivity.this);
                finish();
            }
        });
        mTvNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void clearData() {
        mSPHelper.setToken("");
    }

    /**
     * Pins the dialog to the bottom at full width, with 20 px side padding and a 20 px lift, then
     * shows it; the attributes must be set before `show()` to apply on first display.
     */
    private void setDialogPosition(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any toggle after `initView` counts as an edit, even one that is switched back.
        isEditSetting = true;
        switch (buttonView.getId()) {
            case R.id.sb_new_matches:
                // The new-match flag is saved at once, whatever the server later does.
                flag = mSbNewMatcher.isChecked() ? 1 : 0;
                mSPHelper.setNewMate(flag);
                break;
            case R.id.sb_message_notification:
                if (mSbMessageNotification.isChecked()) {
                    flag_news = 1;
                    // The notification flag is saved only when RongIM reports success, so a failed
                    // call leaves the stored flag unchanged while the switch and field show the
                    // new state.
                    RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            mSPHelper.setOpenNews(flag_news);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    flag_news = 0;
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            mSPHelper.setOpenNews(flag_news);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }

                break;
        }
    }

    private static final int SHOW_PLAYER_CODE = 100;
    private static final int GESTURES_FINGERPRINTS_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The editor screen returns the chosen roles as one display string, which replaces the
            // label and is uploaded later from that label.
            case SHOW_PLAYER_CODE:
                String players = data.getStringExtra("player");
                mTvPlayer.setText(players);
                break;
        }
    }

    /**
     * Sends all preferences in one request. Code 0 shows a success toast and closes; any other
     * code keeps the screen open. A network error closes it too, and every outcome posts "" on
     * "toSet".
     */
    private void toSetMatchCondition(String token, String show_age, String show_role, int show_distance, int new_mate, int open_news) {
        ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {

            @Override
            public void onResult(BaseResult<String> response) {

                if (response.getCode() == 0) {
                    Toast.makeText(SettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                EventBus.getDefault().post("", "toSet");
            }

            @Override
            public void onError(int code, Throwable e) {
                EventBus.getDefault().post("", "toSet");
                finish();
            }
        };
        addDisposable(observer);
        CarApi.getInstance().userSetting(token, show_age, show_role, show_distance, new_mate, open_news, observer);
    }

    @Override
    public void onBackPressed() {

        if (isEditSetting && isGetInfo) {
            toSet();
        } else {
            finish();
            EventBus.getDefault().post("", "toSet");
        }

    }

    /**
     * Converts the display texts back into server values. The age becomes "min,max", and the
     * distance becomes metres from the kilometre label.
     */
    private void toSet() {
        String token = mSPHelper.getToken();
        String minAge = mTvMinAge.getText().toString().trim();
        String maxAge = mTvMaxAge.getText().toString().trim();
        // "50+" is sent as 1000, so a label of 18 and "50+" uploads "18,1000".
        if ("50+".equals(maxAge)) {
            maxAge = "1000";
        }
        String age = minAge + "," + maxAge;
        String player = mTvPlayer.getText().toString().trim();
        String distanceData = mTvDistance.getText().toString().trim();
        if ("500+".equals(distanceData)) {
            // "500+" becomes 10000 km. For example, "500+" sends 10000 × 1000 = 10,000,000 m, and
            // "12" sends 12000.
            distanceData = "10000";
        }
        int distance = Integer.parseInt(distanceData) * 1000;
        toSetMatchCondition(token, age, player, distance, flag, flag_news);
    }

}
