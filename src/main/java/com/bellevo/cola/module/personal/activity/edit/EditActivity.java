/*
 * Edits one profile field or list, chosen by the "message" intent extra, and saves it to the
 * server when the user leaves. onCreate reads the extra, and checkMessage shows one of four
 * layouts: personal info, single-line input, multi-line input or a label list. checkMessage also
 * sets the integer type that the rest of the class branches on. In list modes, getLabelData
 * fetches every label category at once and builds an adapter for the current one. Back navigation
 * runs toBack, which picks a save request by type; each request's callback sets the activity
 * result on success and then finishes the activity.
 */
package com.bellevo.cola.module.personal.activity.edit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.LabelAdapter;
import com.bellevo.cola.adapter.SelectProblemAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.AllLabelEntity;
import com.bellevo.cola.entity.LabelEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.InfoApi;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtils;
import com.bellevo.cola.util.TimerUtil;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.util.TransformUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class EditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;

    @BindView(R.id.edit_listView)
    ListView mEditListView;
    /**
     * Mode code set by checkMessage and its init helpers: 1 personal info, 2 to 4 and 6 label
     * lists, 5 and 9 single-line text, 7 and 8 multi-line text, 10 to 15 interest lists, 16
     * question list. It stays 0 when the list branch matches no message. Both toBack and
     * getLabelData switch on it.
     */
    private int type = 0;

    @BindView(R.id.layout_editView)
    View mLayoutEditView;
    @BindView(R.id.et_input)
    EditText mEtInput;

    @BindView(R.id.layout_editFrame)
    View mLayoutEditFrame;
    @BindView(R.id.et_input_1)
    EditText mEtInput1;
    @BindView(R.id.tv_inputNum)
    TextView mTvInputNum;

    /**
     * Initial date for the birthday picker, rebuilt from timeNext each time the birthday row is
     * tapped and again after each pick.
     */
    private Calendar selectedDate;
    private String message;

    private LabelAdapter mAdapter;

    private List<String> tagList;
    private List<String> moviesList;
    private List<String> musicList;
    private List<String> industryList;
    private List<String> jobList;
    private List<String> sportsList;
    private List<String> cityList;
    private List<String> booksList;
    private List<String> footprintList;
    private List<String> foodList;
    private List<String> questionList;

    @BindView(R.id.layout_personInfo)
    View mLayoutPersonInfo;

    @BindView(R.id.rl_player)
    RelativeLayout mRlPlayer;
    @BindView(R.id.tv_player_edit)
    TextView mTvPlayerEdit;
    @BindView(R.id.et_nickName_edit)
    EditText mEtNickNameEdit;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.tv_birthday_edit)
    TextView mTvBirthdayEdit;

    @BindView(R.id.tv_message)
    TextView mTvMessage;
    /**
     * Derived from the birthday text in toBackPersonData and kept for the success callback, which
     * puts it into the result intent.
     */
    private String constellation;

    SPHelper spHelper;
    private String token;
    /**
     * Built anew by editBirthday on every tap of the birthday row and null before the first tap,
     * so onClick must call editBirthday before show.
     */
    private TimePickerView pvCustomTime;
    private TextWatcher mNickNameWatcher;
    /**
     * Birthday as a number, parsed from the "birthday" extra and replaced by each picker
     * selection; setCurrentTimePicker turns it back into a calendar date. It is only set in
     * personal-info mode.
     */
    private long timeNext;
    /**
     * Flag passed to LabelAdapter: 1 for the personal label and interest lists, 0 for industry,
     * work domain and city.
     */
    private int tips;

    /**
     * Views are bound with ButterKnife before anything touches them. The "message" extra both
     * titles the screen and, through checkMessage, decides the mode. The token is read first
     * because checkMessage may start a request with it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        mUnbinder = ButterKnife.bind(this);
        message = getIntent().getStringExtra("message");
        spHelper = SPHelper.getInstence(this);
        token = spHelper.getToken();
        mTvMessage.setText(message);
        checkMessage(message);
    }

    @OnClick({R.id.iv_back, R.id.rl_player, R.id.et_nickName_edit, R.id.rl_birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_player:
                hideSoftInput();
                editPlayer();
                break;
            case R.id.et_nickName_edit:
                EditTextLimit();
                break;
            // editBirthday must run before show because it is what creates pvCustomTime; a new
            // picker is built on every tap.
            case R.id.rl_birthday:
                editBirthday();
                hideSoftInput();
                pvCustomTime.show();
                break;

            default:
                break;
        }
    }

    /**
     * 昵称编辑
     */
    private void EditTextLimit() {
        // Makes the nickname field focusable and shows its cursor, which initPersonalData hid. It
        // then installs a watcher that caps the name at 16 units: a character from 0x20 to 0x7A
        // counts one, and any other character counts two.
        mEtNickNameEdit.setFocusable(true);
        mEtNickNameEdit.requestFocus();
        mEtNickNameEdit.setFocusableInTouchMode(true);
        mEtNickNameEdit.setCursorVisible(true);
        // One watcher however often the field is tapped.
        mEtNickNameEdit.removeTextChangedListener(mNickNameWatcher);
        mNickNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: eight two-unit characters reach 16 and pass, but a ninth makes count 18
                // at i = 8, so the field is set to substring(0, 8). The count runs over the
                // trimmed text. The setText call re-enters this watcher, which then finds the
                // count within 16 and does nothing.
                char temp;
                int count = 0;
                Editable editable = mEtNickNameEdit.getText();
                String ss = editable.toString().trim();

                //文本输入前的位置
                int selEndIndex = Selection.getSelectionEnd(editable);
                for (int i = 0; i < ss.length(); i++) {
                    temp = ss.charAt(i);//逐个字符比较。
                    if (temp >= 0x20 && temp <= 0x7A) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                    if (count > 16) {
                        String newStr = ss.substring(0, i);
                        mEtNickNameEdit.setText(newStr);
                        editable = mEtNickNameEdit.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标点位置大于新字符串的长度，则设定指针位置为新字符串的长度，否则位置不变
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标指针所在位置
                        Selection.setSelection(editable, selEndIndex);
                        ToastUtil.show("最大长度为16个字符或8个汉字！");
                        break;
                    }
                }

            }
        };
        mEtNickNameEdit.addTextChangedListener(mNickNameWatcher);
    }

    /**
     * Chooses the save step for the current mode. Label lists 2, 3, 4 and 6 and interest lists 10
     * to 15 send the adapter's checked items. Text modes 5, 7, 8 and 9 send the trimmed input.
     * Mode 1 validates and sends the personal data, and stays open if validation fails. Any other
     * mode, including 0 and 16, finishes without a request. Whenever a request is sent, the
     * activity finishes only from its callback.
     */
    private void toBack() {
        if (type == 1) {
            toBackPersonData();//个人信息处理
        } else if (type == 2) {
            toBackLabelList("myLabel", "tag");//选择个性标签列表处理
        } else if (type == 3) {
            toBackLabelList("industry", "industry");//选择行业列表处理
        } else if (type == 4) {
            toBackLabelList("workDomain", "job");//选择工作领域列表处理
        } else if (type == 5) {
            // The second argument is the key of the result extra and the third is the server field
            // name; they differ for mode 7, where the key is "hauntAbout" and the field is
            // "active_address".
            act(type, "company", "company", mEtInput.getText().toString().trim());//公司单独处理
        } else if (type == 6) {
            toBackLabelList("city", "city");//来自列表
        } else if (type == 7) {
            act(type, "hauntAbout", "active_address", mEtInput1.getText().toString().trim());//经常出没-单独处理
        } else if (type == 8) {
            act(type, "signature", "signature", mEtInput1.getText().toString().trim());//个性签名-单独处理
        } else if (type == 9) {
            act(type, "weixin", "weixin", mEtInput.getText().toString().trim());//我的微信-单独处理
        } else if (type == 10) {
            userinterest_act("exercise", "sports");// 运动,
        } else if (type == 11) {
            userinterest_act("music", "music");//音乐,
        } else if (type == 12) {
            userinterest_act("food", "food");//食物,
        } else if (type == 13) {
            userinterest_act("movie", "movies");// 电影,
        } else if (type == 14) {
            userinterest_act("book", "books");//书籍,
        } else if (type == 15) {
            userinterest_act("address", "footprint");//足迹
        } else {
            finish();
        }
    }

    /**
     * Maps the message text to a layout and a mode. The text modes read their current value from
     * an extra of the matching name and call length() on it, so the caller must supply that extra.
     * Modes 5 and 9 cap input with length filters of 40 and 20. Every list branch ends by calling
     * getLabelData, including one whose message matched nothing and left type 0.
     */
    private void checkMessage(String message) {
        if ("个人信息".equals(message)) {
            mLayoutPersonInfo.setVisibility(View.VISIBLE);
            initPersonalData();
        } else if ("公司".equals(message) || "我的微信".equals(message)) {//单独处理
            mLayoutEditView.setVisibility(View.VISIBLE);
            mEtInput.requestFocus();
            if ("公司".equals(message)) {
                type = 5;
                mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                String company = getIntent().getStringExtra("company");
                mEtInput.setText(company);
                mEtInput.setSelection(company.length());
            } else {
                type = 9;
                mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                String weixin = getIntent().getStringExtra("weixin");
                mEtInput.setText(weixin);
                mEtInput.setSelection(weixin.length());
            }

        } else if ("经常出没".equals(message) || "个性签名".equals(message)) {//单独处理
            mLayoutEditFrame.setVisibility(View.VISIBLE);
            mEtInput1.requestFocus();
            if ("经常出没".equals(message)) {
                type = 7;
                String hauntAbout = getIntent().getStringExtra("hauntAbout");
                mEtInput1.setText(hauntAbout);
                mEtInput1.setSelection(hauntAbout.length());
                mTvInputNum.setText("" + hauntAbout.length());
            } else {
                type = 8;
                String signature = getIntent().getStringExtra("signature");
                mEtInput1.setText(signature);
                mEtInput1.setSelection(signature.length());
                mTvInputNum.setText("" + signature.length());
            }
            // The watcher is added after the initial setText, so loading the stored value does not
            // run it; that is why the counter above is set by hand.
            mEtInput1.addTextChangedListener(new MaxLengthWatcher(100, mEtInput1));
        } else {//列表
            mEditListView.setVisibility(View.VISIBLE);
            if ("个性标签".equals(message)) {
                initMyLabelData();
            } else if ("行业".equals(message)) {
                initIndustry();
            } else if ("工作领域".equals(message)) {
                initWorkDomain();
            } else if ("来自".equals(message)) {
                initCity();
            } else if ("运动".equals(message)) {
                type = 10;
                sportsList = getIntent().getStringArrayListExtra("exercise");
            } else if ("音乐".equals(message)) {
                type = 11;
                musicList = getIntent().getStringArrayListExtra("music");
            } else if ("食物".equals(message)) {
                type = 12;
                foodList = getIntent().getStringArrayListExtra("food");
            } else if ("电影".equals(message)) {
                type = 13;
                moviesList = getIntent().getStringArrayListExtra("movie");
            } else if ("书籍".equals(message)) {
                type = 14;
                booksList = getIntent().getStringArrayListExtra("book");
            } else if ("足迹".equals(message)) {
                type = 15;
                footprintList = getIntent().getStringArrayListExtra("address");
            }else if ("选择问题".equals(message)){
                type=16;
                questionList= getIntent().getStringArrayListExtra("question");
            }
            // One request serves all list modes; the callback picks the category by type.
            getLabelData(token);
        }
    }

    /**
     * @param month 计算星座
     * @param day
     * @return
     */
    private String getAstro(int month, int day) {
        // Each month maps to the sign at index month, unless the day falls before that month's
        // cutoff in arr, in which case it steps back one sign. The 13th name repeats the first, so
        // index 12 exists for late December. Example: month 3, day 15 is below arr[2] = 21, giving
        // index 2; month 12, day 25 is not below 22, giving index 12. The month must be 1 to 12,
        // or arr is indexed out of range.
        String[] astro = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] arr = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};   // 两个星座分割日
        int index = month;
        if (day < arr[month - 1]) {
            index = index - 1;
        }
        return astro[index];
    }

    /**
     * 个人信息编辑
     */
    private void initPersonalData() {
        // Fills the personal-info form from the "player", "name" and "birthday" extras. The
        // birthday extra must be a numeric string, since Long.parseLong throws otherwise, and name
        // must not be null. The nickname cursor stays hidden until the field is tapped.
        type = 1;
        String player = getIntent().getStringExtra("player");
        String name = getIntent().getStringExtra("name");
        String birthday = getIntent().getStringExtra("birthday");
        timeNext = Long.parseLong(birthday);
        mTvPlayerEdit.setText(player);
        mEtNickNameEdit.setCursorVisible(false);
        mEtNickNameEdit.setText(name);
        mEtNickNameEdit.setSelection(name.length());
        mTvBirthdayEdit.setText(TimerUtil.getStrTimeStr(birthday));
    }

    /**
     * 个性标签编辑
     */
    private void initMyLabelData() {
        // Holds the saved selection from the extra, which getLabelData hands to LabelAdapter along
        // with the fetched options.
        type = 2;
        tagList = getIntent().getStringArrayListExtra("myLabel");
        if (tagList != null) {
        }
    }

    /**
     * 行业编辑
     */
    private void initIndustry() {
        type = 3;
        industryList = getIntent().getStringArrayListExtra("industry");
    }

    /**
     * 工作领域编辑
     */
    private void initWorkDomain() {
        type = 4;
        jobList = getIntent().getStringArrayListExtra("workDomain");
    }

    /**
     * 来自列表编辑
     */
    private void initCity() {
        type = 6;
        cityList = getIntent().getStringArrayListExtra("city");
    }

    /**
     * 请求网络刷新数据
     *
     * @param token
     */
    private void getLabelData(String token) {
        // Fetches all label categories with one userItems call. When the code is 0, it builds an
        // adapter for the current mode only, from that category's names and the list taken from
        // the intent. The observer goes to addDisposable before the request starts. onError does
        // nothing, so a failed fetch leaves mAdapter null, and back then finishes without saving.
        ExceptionObserver<AllLabelEntity> observer = new ExceptionObserver<AllLabelEntity>(this) {
            @Override
            public void onResult(BaseResult<AllLabelEntity> response) {
                if (response.getCode() == 0) {
                    AllLabelEntity data = response.getData();
                    List<LabelEntity> books = data.getBooks();
                    List<LabelEntity> movies = data.getMovies();
                    List<LabelEntity> music = data.getMusic();
                    List<LabelEntity> footprint = data.getFootprint();
                    List<LabelEntity> food = data.getFood();
                    List<LabelEntity> sports = data.getSports();
                    List<LabelEntity> industry = data.getIndustry();//获取行业列表标签
                    List<LabelEntity> job = data.getJob();//获取工作领域标签
                    List<LabelEntity> city = data.getCity();//获取来自列表（城市）
                    List<LabelEntity> question = data.getQuestion();//问题
                    List<LabelEntity> tag = data.getTag();//获取个性标签数据
                    // The adapter chosen here is stored in mAdapter, which the back handlers read
                    // for the checked items.
                    if (type == 2) {
                        tips = 1;
                        List<String> tagToList = toChangeStr(tag);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, tagToList, tagList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                        if (tagList != null) {
                        }
                    } else if (type == 3) {
                        tips = 0;
                        List<String> industryToList = toChangeStr(industry);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, industryToList, industryList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    } else if (type == 4) {
                        tips = 0;
                        List<String> jobToList = toChangeStr(job);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, jobToList, jobList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    } else if (type == 6) {
                        tips = 0;
                        List<String> cityToList = toChangeStr(city);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, cityToList, cityList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    } else if (type == 10) {
                        tips = 1;
                        List<String> sportsToList = toChangeStr(sports);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, sportsToList, sportsList);
                        mEditListView.setAdapter(mAdapter);//添加适配器

                    } else if (type == 11) {
                        tips = 1;
                        List<String> musicToList = toChangeStr(music);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, musicToList, musicList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    } else if (type == 12) {
                        tips = 1;
                        List<String> foodToList = toChangeStr(food);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, foodToList, foodList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    } else if (type == 13) {
                        tips = 1;
                        List<String> movieToList = toChangeStr(movies);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, movieToList, moviesList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    } else if (type == 14) {
                        tips = 1;
                        List<String> bookToList = toChangeStr(books);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, bookToList, booksList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    } else if (type == 15) {
                        tips = 1;
                        List<String> addressToList = toChangeStr(footprint);//数据转换
                        mAdapter = new LabelAdapter(EditActivity.this, tips, addressToList, footprintList);
                        mEditListView.setAdapter(mAdapter);//添加适配器
                    }else if (type==16){
                        List<String> questionToList=toChangeStr(question);
                        SelectProblemAdapter adapter=new SelectProblemAdapter(EditActivity.this,questionToList,questionList);
                        mEditListView.setAdapter(adapter);
                    }

                }
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        };
        addDisposable(observer);

        LogInApi.getInstance().userItems(token, observer);
    }

    /**
     * 标签entity数据->转换为String数据
     *
     * @param tag
     * @return
     */
    private List<String> toChangeStr(List<LabelEntity> tag) {
        // Copies each entity's name into a new list in the same order; an empty input gives an
        // empty list.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < tag.size(); i++) {
            stringList.add(tag.get(i).getName());
        }
        return stringList;
    }

    /**
     * 选择角色，弹出可滑动选择菜单
     */
    private void editPlayer() {
        //string数据
        List<String> playerList = new ArrayList<>();

        // Shows a single-column wheel of the four values below. The chosen position options1
        // indexes playerList, and that value is written into the player field, which
        // toBackPersonData later reads and sends.
        playerList.add("T");
        playerList.add("P");
        playerList.add("H");
        playerList.add("BI");

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mTvPlayerEdit.setText(playerList.get(options1));
                    }
                }).setCancelText("取消")   //取消按钮文字
                .setSubCalSize(14)    //确定和取消文字大小
                .setCancelColor(Color.parseColor("#333333"))
                .setContentTextSize(15)    //滚轮文字大小
                .setDividerColor(Color.parseColor("#adb0a7"))      //设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#000000"))     //设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))     //设置没有被选中项文字颜色
                .setCyclic(false, true, true)   //是否循环滚动
                .setTitleText("选择角色")
                .setTitleColor(Color.parseColor("#000000"))
                .setTitleSize(14)     //设置标题文字尺寸
                .setSubmitText("完成")  //确认按钮文字
                .setSubmitColor(Color.parseColor("#FE9968"))    //确定按钮文字颜色
                .build();

        pvOptions.setPicker(playerList);
        pvOptions.show();
    }

    /**
     * 设置选中的日期
     */
    private Calendar setCurrentTimePicker(long time) {
        // Converts a stored birthday number into a Calendar using TimerUtil's text form, split on
        // "/" into year, month and day. Calendar months are 0-based, so month n becomes n - 1; the
        // branch for "1" yields the same 0. Time-of-day fields keep the current values from
        // getInstance.
        Calendar selectedDate = Calendar.getInstance();
        String[] s = TimerUtil.getStrTimeLong(time).split("/");
        String syear = s[0];
        String smonth = s[1];
        String sday = s[2];
        if (!"1".equals(smonth)) {
            selectedDate.set(Integer.parseInt(syear), Integer.parseInt(smonth) - 1, Integer.parseInt(sday));
        } else {
            selectedDate.set(Integer.parseInt(syear), 0, Integer.parseInt(sday));
        }
        return selectedDate;
    }

    /**
     * 选择时间
     */
    private void editBirthday() {
        // Builds the birthday picker, opened at the current birthday and limited to the range from
        // the fixed startDate to the same day 16 years before today. A selection writes
        // year/month/day with a 1-based month into the text. It then recomputes timeNext and
        // selectedDate, so a later opening starts at the new date.
        selectedDate = setCurrentTimePicker(timeNext);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1937, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, -16);

        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //date:选好的时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String time = year + "/" + month + "/" + day;
                mTvBirthdayEdit.setText(time);
                // The TimerUtil value is divided by 1000, the same conversion toBackPersonData
                // applies to the birthday text.
                timeNext = TimerUtil.getTime(time) / 1000;
                selectedDate = setCurrentTimePicker(timeNext);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_custom_pickerview_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which passes the wheel's date to onTimeSelect, and then dismisses the
                        // picker; cancel only dismisses it, leaving the text unchanged.
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tvNav = v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvNav.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                }).setContentSize(16)
                .isCyclic(true)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
    }

    /**
     * 计算星座
     *
     * @param s
     * @return
     */
    private String getConstellation(String s) {
        // Expects "year/month/day" text, as written by onTimeSelect, and passes only the month and
        // day to getAstro. Text with fewer than two "/" separators throws.
        String[] sp = s.split("/");
        String month = sp[1];
        String day = sp[2];
        return getAstro(Integer.parseInt(month), Integer.parseInt(day));
    }

    /**
     * 标签列表数据编辑返回处理
     *
     * @param tagName
     * @param tag
     */
    private void toBackLabelList(String tagName, String tag) {
        // Sends mAdapter's checked items as one string built by TransformUtil.listToString, under
        // the server field tag. On code 0 the result is RESULT_OK, and the list goes under tagName
        // only if at least one item is checked. Other codes show the server message and finish
        // without setting a result; network errors just finish. With no adapter it finishes at
        // once.
        if (mAdapter != null) {
            ArrayList<String> choiceData = mAdapter.getChoiceData();
            ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
                @Override
                public void onResult(BaseResult<String> response) {
                    if (response.getCode() == 0) {
                        Intent intent = new Intent();
                        if (choiceData.size() > 0) {
                            intent.putStringArrayListExtra(tagName, choiceData);
                        }
                        setResult(RESULT_OK, intent);
                    } else {
                        ToastUtil.show(response.getMsg());
                    }
                    finish();
                }

                @Override
                public void onError(int code, Throwable e) {
                    finish();
                }
            };
            addDisposable(observer);

            //请求修改标签列表
            InfoApi.getInstance().userbasic_act(token, tag, TransformUtil.listToString(choiceData), observer);
        } else {
            finish();
        }
    }

    /**
     * 个人信息编辑返回保存
     */
    private void toBackPersonData() {
        // Returns early, leaving the screen open, when the trimmed nickname is empty or
        // StringUtils flags a special character. The birthday text is converted twice: into a sign
        // by getConstellation, and into a number by TimerUtil.getTime divided by 1000, which is
        // both sent and returned. On code 0 the nickname also goes to spHelper.setNickName before
        // the result is set.
        String nickName = mEtNickNameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.show("姓名不能为空");
            return;
        } else if (StringUtils.isContainSpecialCharacter(nickName)) {
            ToastUtil.show("名字可能包含特殊符号，请修改重试。");
            return;
        }
        String player = mTvPlayerEdit.getText().toString().trim();
        String birthday = mTvBirthdayEdit.getText().toString().trim();

        constellation = getConstellation(birthday);
        long time = TimerUtil.getTime(birthday) / 1000;

        final String birthdayStr = String.valueOf(time);
        ExceptionObserver<String> exceptionObserver = new ExceptionObserver<String>(this) {
            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                    spHelper.setNickName(nickName);
                    Intent intent = new Intent();
                    intent.putExtra("player", player);
                    intent.putExtra("name", nickName);
                    intent.putExtra("birthday", birthdayStr);
                    intent.putExtra("constellation", constellation);
                    setResult(RESULT_OK, intent);
                } else {
                    ToastUtil.show(response.getMsg());
                }
                finish();
            }

            @Override
            public void onError(int code, Throwable e) {
                finish();
            }
        };
        addDisposable(exceptionObserver);
        InfoApi.getInstance().userdetails_act(token, nickName, player, birthdayStr, constellation, exceptionObserver);
    }

    /**
     * Handles an event tagged "finish" on the main thread. It reposts a new event carrying the
     * same question and answer under "addQuestion", then closes this screen.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "finish")
    public void onEvent(MessageEvent event) {
        EventBus.getDefault().post(new MessageEvent(event.question, event.answer), "addQuestion");

        finish();
    }
    /**
     * 兴趣列表
     */
    private void userinterest_act(final String tagName, String type) {
        // Same flow as toBackLabelList but through the interest API. tagName is the key of the
        // result extra and type is the server category, for example "exercise" with "sports" for
        // mode 10. This parameter shadows the type field.
        if (mAdapter != null) {
            final ArrayList<String> choiceData = mAdapter.getChoiceData();
            ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
                @Override
                public void onResult(BaseResult<String> response) {
                    if (response.getCode() == 0) {
                        Intent intent = new Intent();
                        if (choiceData.size() > 0) {
                            intent.putStringArrayListExtra(tagName, choiceData);
                        }
                        setResult(RESULT_OK, intent);
                    } else {
                        ToastUtil.show(response.getMsg());
                    }
                    finish();
                }

                @Override
                public void onError(int code, Throwable e) {
                    finish();
                }
            };
            addDisposable(observer);
            InfoApi.getInstance().userinterest_act(token, type, TransformUtil.listToString(choiceData), observer);
        } else {
            finish();
        }
    }
    /**
     * Back runs the save flow instead of closing directly. The screen closes from the request
     * callback, or at once when there is nothing to send.
     */
    @Override
    public void onBackPressed() {
        toBack();
    }

    /**
     * 请求网络修改个人基本信息
     *
     * @param type
     * @param tagName
     * @param tag
     * @param content
     */
    private void act(final int type, final String tagName, String tag, final String content) {
        // Saves one text value through userbasic_act. Unlike the list handlers, it uses the mode
        // number itself (5, 7, 8 or 9) as the result code, so the code identifies which field
        // changed, and the value goes under tagName. An empty string is still sent.
        ExceptionObserver<String> observer = new ExceptionObserver<String>(this) {
            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra(tagName, content);
                    setResult(type, intent);
                } else {
                    ToastUtil.show(response.getMsg());
                }

                finish();
            }

            @Override
            public void onError(int code, Throwable e) {
                finish();
            }
        };
        addDisposable(observer);
        InfoApi.getInstance().userbasic_act(token, tag, content, observer);
    }

    /**
     * 输入限制
     */
    public class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        //编辑框的监听
        private EditText editText = null;

        /**
         * Caps editText at maxLen characters and updates the enclosing activity's mTvInputNum
         * counter.
         */
        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs on every edit. Text longer than maxLen is cut to its first maxLen characters with
         * the cursor clamped, and the counter then shows the final length. The setText call
         * re-enters this method with the shorter text, which only refreshes the counter. Example
         * with maxLen 100: a paste that reaches 105 characters keeps the first 100, and a cursor
         * at 105 moves to 100.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //记录输入的长度
            Editable editable = editText.getText();
            int len = editable.length();
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

                ToastUtil.show("你输入的字数已经超过了限制！\n");
            }
            mTvInputNum.setText(editable.length() + "");
        }
    }
}
