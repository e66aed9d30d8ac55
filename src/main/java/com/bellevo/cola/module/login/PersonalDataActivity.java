/*
 * Collects a new user's nickname, birthday, player role and password, and submits them with the
 * phone number passed in through start() to register the account. Every input listener calls
 * isShowCommit, which copies the trimmed nickname, birthday and password into fields and makes the
 * commit button clickable only when all four inputs are filled and the password has at least six
 * characters. Choosing a date in the picker stores the birthday as epoch seconds in time and
 * derives the constellation through getAstro. toRegister then sends those shared fields, and a
 * zero response code saves the session in SPHelper and moves on to UploadPersonalPhotoActivity.
 */
package com.bellevo.cola.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.RegisterEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.EditUtil;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtils;
import com.bellevo.cola.util.TimerUtil;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.DrawRightEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人资料
 * @use 完善个人资料界面
 *          TextUtils.isEmpty(s)为null或者内容为“”（空）
 */
public class PersonalDataActivity extends BaseActivity{
    @BindView(R.id.iv_nav )
    ImageView mIvNav ;
    @BindView(R.id.et_nickName )
    DrawRightEditText mEtNickName ;
    @BindView(R.id.tv_chooseBirthday )
    TextView mTvChooseBirthday ;
    @BindView(R.id.tv_constellation )
    TextView mTvConstellation ;
    @BindView(R.id.radioGroup )
    RadioGroup mRgPlayer ;
    @BindView(R.id.BI )
    RadioButton mRbBI ;
    @BindView(R.id.T )
    RadioButton mRbT ;
    @BindView(R.id.H )
    RadioButton mRbH ;
    @BindView(R.id.P )
    RadioButton mRbP;
    @BindView(R.id.et_password )
    EditText mEtPassword;
    @BindView(R.id.btn_pass )
    ImageButton btnPass;
    @BindView(R.id.btn_delete )
    ImageButton btnDelete;
    @BindView(R.id.tv_commit )
    TextView mTvCommit;
    /**
     * Built once in initCustomTimePicker during onCreate; the birthday label and the picker's
     * confirm button both rely on it existing.
     */
    private TimePickerView pvCustomTime;
    /**
     * Initial wheel position for the picker; onTimeSelect replaces it after each choice.
     */
    private Calendar selectedDate;
    /**
     * Mobile number from the launching intent, normally put there by start(); sent unchanged as
     * the registration mobile.
     */
    private String phone ;
    /**
     * Shared between the listeners and toRegister: nickname, birthday and password are refreshed
     * by isShowCommit, playerString by selectRadioButton, constellationString by getAstro, and
     * time holds the chosen birthday in epoch seconds as a decimal string.
     */
    private  String nickNameString,constellationString,playerString,birthdayString,passwordString,time;
    private SPHelper mSPHelper;
    private int len;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        mUnbinder =  ButterKnife.bind( this) ;
        // The tag tracks the eye toggle: "1" means the password is shown in plain text, matching
        // the transformation set on the next line, and "2" means it is masked.
        btnPass.setTag("1");
        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//把密码显示出来
        getReadPhoneStatePermissions();//动态申请读取手机权限
        mSPHelper=SPHelper.getInstence(this);
        // Starts disabled so nothing can be submitted before isShowCommit has filled the shared
        // fields.
        mTvCommit.setClickable(false);
        phone=getIntent().getStringExtra("phone");
        EditUtil.customEdit(mEtNickName);
        EditTextLimit();
        initCustomTimePicker();
        mRgPlayer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // playerString must be updated before isShowCommit reads it, hence this order.
                selectRadioButton();
                isShowCommit();
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable mEditable =mEtPassword.getText();
                // This length, spaces included, only shows or hides the buttons; isShowCommit checks
                // the 6-character minimum on the trimmed password, which is what is sent.
                len = mEditable.length();
                if (len > 0) {
                    btnPass.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnPass.setVisibility(View.INVISIBLE);
                    btnDelete.setVisibility(View.INVISIBLE);
                }
                isShowCommit();
            }
        });
    }
    /*
     * 昵称长度限制：超过16个字符（一个汉字算两个）时截断
     * */
    private void EditTextLimit() {
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs the commit check before truncation; the truncating setText below fires this
                // watcher again, so the check also reruns on the shortened text.
                isShowCommit();
                int singleCount = 0;// 一个英文算一个，一个中文汉字算两个
                Editable mEditable =mEtNickName.getText();
                // The count works on the trimmed text, so a truncation also drops leading and
                // trailing spaces.
                String str = mEditable.toString().trim();
                int selEndIndex=Selection.getSelectionEnd(mEditable);
                for (int index = 0; index < str.length(); index++) {
                    char charAt = str.charAt(index);
                    // Characters from space to 'z' in char order count as one, everything else
                    // (including '{', '|', '}', '~' and all Chinese characters) counts as two;
                    // eight Chinese characters reach exactly 16, and a ninth makes 18, which cuts
                    // the text back to the first eight.
                    if (charAt >= ' ' && charAt <= 'z') {
                        singleCount++;
                    } else {
                        singleCount = singleCount + 2;
                    }
                    if (singleCount > 16) {// 限制长度，超过指定长度就截取(超长截取)
                        // Keeps only the characters before the one that crossed the limit.
                        String newStr = str.substring(0, index);
                        mEtNickName.setText(newStr);
                        mEditable =mEtNickName.getText();
                        int newLen = mEditable.length();
                        // Clamps the old cursor position to the shortened length, because a
                        // selection index past the end of the text would be out of range.
                        if (selEndIndex > newLen) {
                            selEndIndex = mEditable.length();
                        }
                        Selection.setSelection(mEditable,selEndIndex);
                        ToastUtil.show("最大长度为16个字符或8个汉字！");
                        break;
                    }
                }
            }
        });
    }
    /**
     * 界面控件状态改变
     */
    private void isShowCommit() {
        nickNameString=mEtNickName.getText().toString().trim();
        birthdayString=mTvChooseBirthday.getText().toString().trim();
        passwordString=mEtPassword.getText().toString().trim();
        // playerString stays null until a radio button is chosen, and TextUtils.isEmpty treats
        // null as empty, so the button stays disabled until then.
        if(!TextUtils.isEmpty(nickNameString) && !TextUtils.isEmpty(birthdayString)
                &&!TextUtils.isEmpty(playerString) && passwordString.length() >=6){
            mTvCommit.setBackgroundResource(R.drawable.bg_next_register_orange);
            mTvCommit.setClickable(true);
        }else{
            mTvCommit.setBackgroundResource(R.drawable.bg_next_register);
            mTvCommit.setClickable(false);
        }
    }
    private void selectRadioButton() {
        RadioButton  rb = findViewById(mRgPlayer.getCheckedRadioButtonId());
        // The label text of the checked button becomes the role sent in toRegister.
        playerString=rb.getText().toString();
    }
    /**
     * Launch point for this screen; the phone extra is read back in onCreate.
     */
    public static void start(Context context,String phone){
        Intent intent = new Intent(context,PersonalDataActivity.class);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }
    @OnClick({R.id.btn_delete ,R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            default:
                break;
         }
    }
    @OnClick({R.id.tv_chooseBirthday ,R.id.btn_pass,R.id.btn_delete,R.id.tv_commit,R.id.iv_nav})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_pass :
                if(btnPass.getTag().toString().equals("1")){
                    btnPass.setTag("2");
                    btnPass.setImageResource(R.drawable.icon_pass_watch);
                    //设置为密码输入
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    btnPass.setTag("1");
                    btnPass.setImageResource(R.drawable.icon_pass_not);
                    //把密码显示出来
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_delete :
                mEtPassword.setText("");
                break;
            case R.id.tv_commit :
                // Uses the fields last filled by isShowCommit, selectRadioButton and the picker
                // rather than rereading the views, plus the inviter stored in SPHelper; the button
                // is only clickable once isShowCommit found the inputs complete.
                toRegister(phone,nickNameString,time,constellationString,playerString,passwordString,mSPHelper.getInviter());
                break;
            case R.id.tv_chooseBirthday :
                hideSoftInput();
                pvCustomTime.show();
                break;
            case R.id.iv_nav :
                // Clearing the birthday label makes isShowCommit disable the commit button again;
                // time and constellationString keep their old values until a new date is picked.
                mTvConstellation.setText("");
                mTvChooseBirthday.setText("");
                mTvConstellation.setVisibility(View.GONE);
                mIvNav.setVisibility(View.GONE);
                isShowCommit();
                break;


        }
    }

    /*
*
*  生日当日为星座分水岭
* */
    private String getAstro(int month, int day) {
        // The thirteenth entry repeats the first, so late-December dates map to index 12 and land
        // on the same sign as early January.
        String[] astro = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] arr = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};// 两个星座分割日
        // Starts from the sign that begins in the given month and steps back one if the day is
        // before that month's cut-off: for 10 January, arr[0] is 20 and 10 < 20, giving index 0;
        // for 25 December, arr[11] is 22 and 25 is not below it, giving index 12.
        int index = month;
        if (day < arr[month - 1]) {
            index = index - 1;
        }
         // Besides returning the sign, this stores it in constellationString and shows it in the
         // label.
         constellationString=astro[index];
        mTvConstellation.setText(constellationString);
        return astro[index];

    }

    private Calendar setCurrentTimePicker(long time) {
        Calendar instance = Calendar.getInstance();
        // Expects a slash-separated year/month/day string; each part goes through
        // Integer.parseInt, so any other format throws.
        String[] currentTime = TimerUtil.getStrTimeLong(time).split("/");
        String year = currentTime[0];
        String month = currentTime[1];
        String day = currentTime[2];
        if ("1".equals(month)) {
            instance.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } else {
            instance.set(Integer.parseInt(year), 1, Integer.parseInt(day));
        }
        return instance;
    }

    private void initCustomTimePicker() {
        selectedDate = Calendar.getInstance();// 系统默认时间
        // Calendar months are zero-based, so the wheel opens on 15 June 1990.
        selectedDate.set(1990, 5, 15);
        Calendar startDate = Calendar.getInstance();
        // Month 1 here is February, so the earliest selectable birthday is 1 February 1937.
        startDate.set(1937, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable date is today minus 16 years, so only birthdays at least 16 years
        // back can be picked.
        endDate.add(Calendar.YEAR, -16);// 加减年月日秒,正负表示增减;
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvConstellation.setVisibility(View.VISIBLE);
                mIvNav.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Adds one because Calendar.MONTH is zero-based while getAstro expects 1 to 12.
                int mon = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Milliseconds divided by 1000 give the epoch seconds that are sent as the
                // birthday.
                time= String.valueOf(date.getTime()/1000);
                selectedDate = setCurrentTimePicker(date.getTime() / 1000);
                birthdayString=getTime(date);
                mTvChooseBirthday.setText(birthdayString);
                getAstro(mon, day);
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.layout_custom_pickerview_time,
                new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tvNav = v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to onTimeSelect,
                                // which fills the birthday label, so the isShowCommit call
                                // afterwards sees it.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                isShowCommit();
                            }
                        });
                        tvNav.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker; no fields change.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                }).setContentSize(18).isCyclic(true).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
    }
    private String getTime(Date date) {// 可根据需要自行截取数据显示
        // The label uses yyyy-MM-dd, while the server receives the epoch seconds held in time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user on this screen; every other key goes to the
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * @param mobile   手机号
     * @param nickname 昵称
     * @param birthday 生日时间戳
     * @param constellation 星座
     * @param role 角色
     * @param password 密码
     * @param inviter 邀请码
     */
    private void toRegister(String mobile, String nickname, String birthday, String constellation, String role, String password, String inviter){
        // A password containing Chinese is rejected first, then a nickname with special
        // characters; a request is made only when both checks pass.
        if(StringUtils.isContainChinese(password)){
            ToastUtil.show("密码不能使用中文");
        }else if(StringUtils.isContainSpecialCharacter(nickname)){
            ToastUtil.show("名字可能包含特殊符号，请修改重试。");
        }else{
            ExceptionObserver<RegisterEntity> observer = new ExceptionObserver<RegisterEntity>(this) {
                @Override
                public void onResult(BaseResult<RegisterEntity> response) {
                    // Code 0 is success: the returned session fields are stored, the avatar and
                    // image list are reset to empty, and the flow continues to the photo screen
                    // while this one finishes.
                    if(response.getCode()==0){
                        mSPHelper.setIsFirstIn(false);
                        RegisterEntity registerEntity=response.getData();
                        mSPHelper.setVersion(registerEntity.getApp_version());
                        mSPHelper.setUserId(registerEntity.getId());
                        mSPHelper.setNickName(registerEntity.getNickname());
                        mSPHelper.setPhone(registerEntity.getMobile());
                        mSPHelper.setAvatarUrl("");
                        mSPHelper.setToken(registerEntity.getToken());
                        mSPHelper.setRongCloudToken(registerEntity.getRongcloud_token());
                        mSPHelper.setImgs(null);
                        UploadPersonalPhotoActivity.start(PersonalDataActivity.this);
                        finish();
                    }else{
                        // Any other code shows the server's message in a single-button dialog.
                        AlertUtil.show(PersonalDataActivity.this, response.getMsg(),"确定")
                                .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP,15)
                                .setMessageTextColor(Color.parseColor("#333333")).setPositiveButtonTextColor(Color.parseColor("#f8755c"));

                    }
                }
                @Override
                public void onError(int code, Throwable e) {
                }
            };
            // Registered with the activity's disposables before the request starts.
            addDisposable(observer);
            LogInApi.getInstance().register(mobile, nickname, birthday, constellation, role, password, inviter,observer);
        }
    }
}
