/*
 * Shows one user's profile page. onCreate reads the user id from the launching intent, makes the
 * photo banner as tall as the screen is wide, and requests the profile. The response is passed to
 * setData, which fills the banner, badges, label flows, personal rows, interest groups and
 * question list. Scrolling past the banner reveals a fixed header bar. The edit icons open a
 * bottom sheet whose report entry leads to a list of reasons: a chosen reason goes to the
 * complaint API, and on success a confirmation dialog appears and closes itself.
 */
package com.bellevo.cola.module.lala.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.R;
import com.bellevo.cola.adapter.MyQuestionAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.PersonalInterestEntity;
import com.bellevo.cola.entity.QueAndAnsEntity;
import com.bellevo.cola.entity.UpLoadBackEntity;
import com.bellevo.cola.entity.UserDetailsEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.listener.OnScrollChangedCallback;
import com.bellevo.cola.module.friend.FriendOtherActivity;
import com.bellevo.cola.module.friend.ReportTextActivity;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.TimerUtil;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.view.ObservableScrollView;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.FlowLayout;
import com.bellevo.cola.widget.ListViewForScrollView;
import com.bellevo.cola.widget.cycle.ImageCycleView;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 个人信息页面
 */

public class PersonalDetailsActivity extends BaseActivity implements OnScrollChangedCallback {
    /**
     * Last profile returned with code 0. It stays null until that response arrives, so the click
     * handler and the event-bus handler check it before use.
     */
    UserDetailsEntity userDetails;
    @BindView(R.id.banner_default)
    ImageCycleView mAdView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.tv_isShow)
    TextView mTvIsShow;
    @BindView(R.id.tv_interestNum)
    TextView mTvInterestNum;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_player)
    TextView mTvPlayer;
    @BindView(R.id.tv_myChat)
    TextView mTvMyChat;
    @BindView(R.id.flowLayout_commonInterest)
    FlowLayout mFlCommonInterest;
    @BindView(R.id.flowLayout_myLabel)
    FlowLayout mFlMyLabel;
    @BindView(R.id.tv_signature_personalData)
    TextView mTvSignaturePersonal;
    @BindView(R.id.tv_workDomain_personalData)
    TextView mTvWorkDomainPersonal;
    @BindView(R.id.tv_industry_personalData)
    TextView mTvIndustryPersonal;
    @BindView(R.id.tv_company_personalData)
    TextView mTvCompanyPersonal;
    @BindView(R.id.tv_beFrom_personalData)
    TextView mTvBeFromPersonal;
    @BindView(R.id.tv_hauntAbout_personalData)
    TextView mTvHauntAboutPersonal;
    //体育
    @BindView(R.id.tv_view_exercise)
    TextView mTvExercise;
    @BindView(R.id.flowLayout_exercise)
    FlowLayout mFlowLayoutExercise;
    //音乐
    @BindView(R.id.tv_view_music)
    TextView mTvMusic;
    @BindView(R.id.flowLayout_music)
    FlowLayout mFlowLayoutMusic;
    //饮食
    @BindView(R.id.tv_view_food)
    TextView mTvFood;
    @BindView(R.id.flowLayout_food)
    FlowLayout mFlowLayoutFood;
    //书籍
    @BindView(R.id.tv_view_book)
    TextView mTvBook;
    @BindView(R.id.flowLayout_book)
    FlowLayout mFlowLayoutBook;
    //影视
    @BindView(R.id.tv_view_movie)
    TextView mTvMovie;
    @BindView(R.id.flowLayout_movie)
    FlowLayout mFlowLayoutMovie;
    //足迹
    @BindView(R.id.flowLayout_address)
    FlowLayout mFlowLayoutAddress;
    @BindView(R.id.listView)
    ListViewForScrollView mListView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_edit1)
    ImageView mIvEdit1;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.iv_super_like)
    ImageView ivSuperLike;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.rl_player)
    RelativeLayout mRlPlayer;
    @BindView(R.id.rl_common_interest)
    RelativeLayout mRlCommonInterest;
    @BindView(R.id.ll_commonInterest)
    LinearLayout mLlCommonInterest;
    @BindView(R.id.rl_exercise)
    RelativeLayout mRlExercise;
    @BindView(R.id.rl_music)
    RelativeLayout mRlMusic;
    @BindView(R.id.rl_food)
    RelativeLayout mRlFood;
    @BindView(R.id.rl_book)
    RelativeLayout mRlBook;
    @BindView(R.id.rl_movie)
    RelativeLayout mRlMovie;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.ll_constellation_personalData)
    LinearLayout mLlConstellationPersonal;
    @BindView(R.id.ll_industry)
    LinearLayout mLlIndustry;
    @BindView(R.id.ll_work_domain)
    LinearLayout mLlWorkDomain;
    @BindView(R.id.ll_company)
    LinearLayout mLlCompany;
    @BindView(R.id.ll_be_from)
    LinearLayout mLlBeFrom;
    @BindView(R.id.ll_haunt_about)
    LinearLayout mLlHauntAbout;
    @BindView(R.id.ll_personalized_signature)
    LinearLayout mLlSignature;
    @BindView(R.id.ll_socialAccount)
    LinearLayout mLlSocialAccount;
    @BindView(R.id.ll_myInterest)
    LinearLayout mLlMyInterest;
    @BindView(R.id.ll_myLabel)
    LinearLayout mLlMyLabel;
    @BindView(R.id.ll_questionAndAnswer)
    LinearLayout mLlQuestionAndAnswer;
    @BindView(R.id.view_industry)
    TextView mViewIndustry;
    @BindView(R.id.view_workDomain)
    TextView mViewWorkDomain;
    @BindView(R.id.view_beFrom)
    TextView mViewBeFrom;
    @BindView(R.id.view_company)
    TextView mViewCompany;
    @BindView(R.id.view_hauntAbout)
    TextView mViewHauntAbout;
    @BindView(R.id.view_constellation)
    TextView mViewConstellation;
    @BindView(R.id.ll_constellation)
    LinearLayout mLlConstellation;
    @BindView(R.id.tv_constellation_personalData) TextView mTvConstellationPersonal;
    @BindView(R.id.scroll_view)
    ObservableScrollView sv;

    /**
     * Created in onCreate and used by setBasicLabel to inflate each label view.
     */
    private LayoutInflater mInflater;
    /**
     * Login token, read once in onCreate for the profile request. reportFriendData reads the token
     * from SPHelper again instead of using this field.
     */
    private String token;
    /**
     * Profile id from the launching intent. It is kept as a string because getUserDetailsData
     * accepts non-numeric ids. It is also sent with complaints and the free-text report.
     */
    private String userId;
    /**
     * Report confirmation dialog. It is kept in a field so the delayed dismissal and onDestroy can
     * reach it. It is null until the first successful report.
     */
    private CommonDialog mdialog;
    /**
     * Bottom-sheet action dialog, rebuilt by every call to show.
     */
    private Dialog dialog;
    private TextView mTvReport;
    private TextView mTvNav;
    private View inflate ;
    /**
     * Scroll threshold in pixels for onScroll: the screen width minus 48 dp, set in onCreate.
     */
    int width ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        mUnbinder = ButterKnife.bind(this);
        // The id must be read before getUserDetailsData runs at the end of this method.
        userId = getIntent().getStringExtra("userId");
        // Example: on a 1080 px wide screen where 48 dp is 144 px, the threshold is 936.
        width = AppUtil.getWidth(this)-AppUtil.dpToPx(this,48);
        mInflater = LayoutInflater.from(this);
        token = SPHelper.getInstence(this).getToken();
        // The banner's height is set to the full screen width in pixels.
        ViewGroup.LayoutParams mLayoutParams = mAdView.getLayoutParams();
        mLayoutParams.height = AppUtil.getWidth(this);
        mAdView.setLayoutParams(mLayoutParams);
        // From here on, scroll changes of the content call onScroll on this activity.
        sv.setOnScrollChangedCallback(this);
        // The request goes out last, after the views are bound and the fields are set, because the
        // response handler writes into both.
        getUserDetailsData(token,userId);
    }

    @Override
    public void onScroll(int l, int t) {
        if(t>width){
            mRlHead.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.VISIBLE);
        }else {
            mRlHead.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for other screens. The id travels as the "userId" extra, which onCreate reads.
     */
    public static void start(Context context,String userId){
        Intent intent = new Intent(context,PersonalDetailsActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    /**
     * A null or empty list returns early, so the banner keeps whatever it showed before. Each
     * slide loads its URL with "/thumb_600" appended, and tapping any slide finishes the page.
     */
    private void setBannerData(List<UpLoadBackEntity> imgArrBeanList) {
        if (imgArrBeanList == null || imgArrBeanList.size() == 0) {
            return;
        }
        mAdView.setImageResources(imgArrBeanList, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(UpLoadBackEntity image, ImageView imageView) {
                ImageLoad.getInstance().loadImage(PersonalDetailsActivity.this,image.getUrl()+"/thumb_600",imageView);
            }

            @Override
            public void onImageClick(UpLoadBackEntity info, int postion, View imageView) {
                finish();
            }
        });
    }
    /**
     * startImageCycle here and pushImageCycle in onPause bracket the time the page is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdView.startImageCycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdView.pushImageCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mdialog is null until a report succeeds, hence the check.
        if (mdialog != null) {
            mdialog.dismiss();
        }
    }
    /**
     * Receives event-bus posts tagged "refreshFriend1" on the main thread. The page finishes only
     * when the posted string equals the loaded profile's token. Until the profile arrives,
     * userDetails is null and the event is only logged.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "refreshFriend1")
    public void refreshFriend(String string){
        LogUtils.i("refesh",string+"<---个人信息---->"+(userDetails!=null?userDetails.getToken():null));
        if(userDetails!=null&&string.equals(userDetails.getToken())){
            finish();
        }
    }
    @OnClick({R.id.iv_back,R.id.iv_edit,R.id.ll_friend,R.id.iv_edit1,R.id.iv_back1})
    public void onClick(View view){
        // Both back icons share one branch, and both edit icons share another that opens the
        // bottom sheet.
        switch (view.getId()){
            case R.id.iv_back:
            case R.id.iv_back1:
                onBackPressed();
                break;
            case R.id.iv_edit1:
            case R.id.iv_edit:
                show();
                break;
            case R.id.ll_friend:
                // The friend row opens the other-user page only when the profile is loaded and has
                // at least one photo in img_arr. The numeric id is passed as text.
                if(userDetails!=null&&userDetails.getImg_arr() != null&&userDetails.getImg_arr().size()>0) {
                    FriendOtherActivity.startFriendOtherActivity(this,userDetails.getId()+"");
                }
                break;
        }
    }

    /**
     * 获取用户资料
     */
    private void getUserDetailsData(String token, final String userId) {
        // Only code 0 stores the profile and fills the views. Other codes and the error callback
        // leave the page as its layout defines it.
        ExceptionObserver<UserDetailsEntity> exceptionObserver = new ExceptionObserver<UserDetailsEntity>(this) {
            @Override
            public void onError(int code, Throwable e) {
            }

            @Override
            public void onResult(BaseResult<UserDetailsEntity> response) {
                if(response.getCode()==0){
                    userDetails = response.getData();
                    setData(userDetails);
                }
            }
        };
        // The observer is registered with the base class before the request starts.
        addDisposable(exceptionObserver);
        // A numeric id such as "1024" goes to userDetails as an int. An id that parseInt rejects,
        // such as one containing letters, throws, and the catch sends the raw string to userInfo
        // instead. The catch takes any exception, so one thrown by the userDetails call also ends
        // in userInfo. Both paths report to the same observer.
        try {
            int userID = Integer.parseInt(userId);
            LogInApi.getInstance().userDetails(token,userID,exceptionObserver);
        }catch (Exception e){
            LogInApi.getInstance().userInfo(token,userId,exceptionObserver);
        }
    }

    private void setData(UserDetailsEntity userDetails) {
        // A null profile changes nothing on screen.
        if (userDetails != null) {
            // A super_like of 0 hides the badge; any other value shows it.
            if (userDetails.getSuper_like()==0){
                ivSuperLike.setVisibility(View.GONE);
            }else {
                ivSuperLike.setVisibility(View.VISIBLE);
            }
            // At most three thumbnails are filled in order, each from its URL plus "/thumb_200",
            // and the loop breaks after index 2. With two images, only image1 and image2 are made
            // visible, and image3 keeps whatever visibility it had.
            if(userDetails.getCircle_images()!=null&&userDetails.getCircle_images().size()>0){
                for (int i=0;i<userDetails.getCircle_images().size();i++){
                    UpLoadBackEntity upLoadBackEntity = userDetails.getCircle_images().get(i);
                    if(i==0){
                        image1.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(this,upLoadBackEntity.getUrl()+"/thumb_200",image1);
                    }else if(i==1){
                        image2.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(this,upLoadBackEntity.getUrl()+"/thumb_200",image2);
                    }else if(i==2){
                        image3.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(this,upLoadBackEntity.getUrl()+"/thumb_200",image3);
                        break;
                    }
                }
            }else{
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
            }
            // The edit icons are hidden for user id 1 and for the signed-in user's own profile.
            // getUserId(-1) returns -1 when no id is stored.
            if(userDetails.getId()==1||userDetails.getId()==SPHelper.getInstence(this).getUserId(-1)){
                mIvEdit.setVisibility(View.GONE);
                mIvEdit1.setVisibility(View.GONE);
            }else{
                mIvEdit.setVisibility(View.VISIBLE);
                mIvEdit1.setVisibility(View.VISIBLE);
            }
            // The banner uses img_arr, while the three thumbnails above use circle_images.
            List<UpLoadBackEntity> imgArrBeanList = userDetails.getImg_arr();
            setBannerData(imgArrBeanList);
            mTvName.setText(userDetails.getNickname());

            mTvTitle.setText(userDetails.getNickname());
            String role = userDetails.getRole();//角色
            // The role text picks its row background through TimerUtil.judgeRole, and the
            // constellation below does the same through judgeConstellation.
            mRlPlayer.setBackgroundResource(TimerUtil.judgeRole(role));
            mTvPlayer.setText(role);
            mTvAge.setText(userDetails.getAge()+"");

            String constellation = userDetails.getConstellation();
            mLlConstellation.setBackgroundResource(TimerUtil.judgeConstellation(constellation));
            mTvConstellation.setText(constellation);

            List<PersonalInterestEntity> common_interest = userDetails.getCommon_interest();//共同兴趣
            judgeCommonInterest(common_interest);
            int distance = userDetails.getDistance();
            int active_time = userDetails.getActive_time();
            // Distance and last-active time are combined into one line of text by TimerUtil.
            mTvDistance.setText(TimerUtil.judgeDistanceAndActiveTime(distance, active_time));

            List<PersonalInterestEntity> tag = userDetails.getTag();//我的标签
            judgeMyLabel(tag);

            setPersonalData(userDetails);
            String weixin = userDetails.getWeixin();
            // The social account row and the friend row appear only when is_friend is exactly 1.
            // For a friend, an empty weixin string hides the account row and tv_isShow. For anyone
            // else, tv_isShow is left as it was.
            if(userDetails.getIs_friend() == 1){
                //个人账号条目
                if("".equals(weixin)){
                    mLlSocialAccount.setVisibility(View.GONE);
                    mTvIsShow.setVisibility(View.GONE);
                }else {
                    mLlSocialAccount.setVisibility(View.VISIBLE);
                    mTvIsShow.setVisibility(View.VISIBLE);
                    mTvMyChat.setText(weixin);
                }
                llFriend.setVisibility(View.VISIBLE);
            }else{
                mLlSocialAccount.setVisibility(View.GONE);
                llFriend.setVisibility(View.GONE);
            }
            //我的兴趣条目
            setMyInterest(userDetails);
            // setMyInterest and setQuestionAndAnswer call size() directly on the profile's lists,
            // so those lists must be non-null.
            setQuestionAndAnswer(userDetails);

        }
    }

    private void judgeCommonInterest(List<PersonalInterestEntity> common_interest) {
        // Null and empty lists both hide the header and its flow. Otherwise the count is shown,
        // for example "3" for three shared interests, and each interest gets one label.
        if(common_interest==null||common_interest.size()==0){
            mRlCommonInterest.setVisibility(View.GONE);
            mLlCommonInterest.setVisibility(View.GONE);
        }else{
            mRlCommonInterest.setVisibility(View.VISIBLE);
            mLlCommonInterest.setVisibility(View.VISIBLE);
            mTvInterestNum.setText(common_interest.size()+"");

            setBasicLabel(common_interest,R.drawable.bg_hot_label,R.color.color_666666,mFlCommonInterest);
        }
    }
    /**
     * Each entry becomes one inflated TextView with the given background drawable and colour
     * resource. Inflating with the flow layout as parent but attachToRoot false gives the view
     * that parent's layout params before addView attaches it. Labels are appended to whatever the
     * flow already holds; nothing is removed first.
     */
    private void setBasicLabel(List<PersonalInterestEntity> label,int bg,int color,FlowLayout flowLayout){
        for (int i = 0; i < label.size(); i++) {
            TextView root = (TextView) mInflater.inflate(R.layout.layout_hot_label, flowLayout, false);
            root.setText(label.get(i).getName());
            root.setBackgroundDrawable(getResources().getDrawable(bg));
            root.setTextColor(getResources().getColor(color));
            flowLayout.addView(root);
        }
    }

    private void judgeMyLabel(List<PersonalInterestEntity> label) {
        // The list must be non-null because size() is called directly. An empty list hides the
        // whole label section.
        if(label.size()==0){
            mLlMyLabel.setVisibility(View.GONE);
        }else{
            mLlMyLabel.setVisibility(View.VISIBLE);
            setBasicLabel(label,R.drawable.bg_hot_label_f8755c,R.color.color_f8755c,mFlMyLabel);
        }
    }

    private void setPersonalData(UserDetailsEntity userDetails) {
        // The constellation row is always shown. Each of the other rows is hidden only for the
        // exact empty string; any other value, null included, shows the row with that text.
        mLlConstellationPersonal.setVisibility(View.VISIBLE);
        mTvConstellationPersonal.setText(userDetails.getConstellation());
        String industry = userDetails.getIndustry();//行业
        if("".equals(industry)){
            mLlIndustry.setVisibility(View.GONE);
        }else {
            mLlIndustry.setVisibility(View.VISIBLE);
            mTvIndustryPersonal.setText(industry);
        }

        String job = userDetails.getJob();//工作域
        if("".equals(job)){
            mLlWorkDomain.setVisibility(View.GONE);
        }else{
            mLlWorkDomain.setVisibility(View.VISIBLE);
            mTvWorkDomainPersonal.setText(job);
        }
        String company = userDetails.getCompany();//公司
        if("".equals(company)){
            mLlCompany.setVisibility(View.GONE);
        }else{
            mLlCompany.setVisibility(View.VISIBLE);
            mTvCompanyPersonal.setText(company);
        }
        String city = userDetails.getCity();//来自
        if("".equals(city)){
            mLlBeFrom.setVisibility(View.GONE);
        }else{
            mLlBeFrom.setVisibility(View.VISIBLE);
            mTvBeFromPersonal.setText(city);
        }
        String active_address = userDetails.getActive_address();//常出没
        if("".equals(active_address)){
            mLlHauntAbout.setVisibility(View.GONE);
        }else{
            mLlHauntAbout.setVisibility(View.VISIBLE);
            mTvHauntAboutPersonal.setText(active_address);
        }
        String signature = userDetails.getSignature();//个性签名
        if("".equals(signature)){
            mLlSignature.setVisibility(View.GONE);
        }else{
            mLlSignature.setVisibility(View.VISIBLE);
            mTvSignaturePersonal.setText(signature);
        }

    }

    /**
     * 设置我的兴趣
     */
    private void setMyInterest(UserDetailsEntity userDetails) {
        List<PersonalInterestEntity> sports = userDetails.getSports();    //体育
        List<PersonalInterestEntity> music = userDetails.getMusic();  //音乐
        List<PersonalInterestEntity> food = userDetails.getFood();    //饮食
        List<PersonalInterestEntity> books = userDetails.getBooks();  //书籍
        List<PersonalInterestEntity> movies = userDetails.getMovies();    //影视
        List<PersonalInterestEntity> footprint = userDetails.getFootprint(); //足迹
        // The whole section is hidden only when all six lists are empty. Every one of them must be
        // non-null.
        if(sports.size()==0&&music.size()==0&&food.size()==0&&books.size()==0&&movies.size()==0&&footprint.size()==0){
            mLlMyInterest.setVisibility(View.GONE);
        }else{
            mLlMyInterest.setVisibility(View.VISIBLE);
            // Each category toggles its header row and its title text together, then fills its own
            // flow with its own drawable and colour.
            if(sports.size()==0){
                mRlExercise.setVisibility(View.GONE);
                mTvExercise.setVisibility(View.GONE);
            }else{
                mRlExercise.setVisibility(View.VISIBLE);
                mTvExercise.setVisibility(View.VISIBLE);
                setBasicLabel(sports,R.drawable.bg_hot_exercise,R.color.color_41af67,mFlowLayoutExercise);
            }
            if(music.size()==0){
                mRlMusic.setVisibility(View.GONE);
                mTvMusic.setVisibility(View.GONE);
            }else{
                mRlMusic.setVisibility(View.VISIBLE);
                mTvMusic.setVisibility(View.VISIBLE);
                setBasicLabel(music,R.drawable.bg_hot_music,R.color.color_aa73f4,mFlowLayoutMusic);
            }
            if(food.size()==0){
                mRlFood.setVisibility(View.GONE);
                mTvFood.setVisibility(View.GONE);
            }else{
                mRlFood.setVisibility(View.VISIBLE);
                mTvFood.setVisibility(View.VISIBLE);
                setBasicLabel(food,R.drawable.bg_hot_food,R.color.color_dca215,mFlowLayoutFood);
            }
            if(books.size()==0){
                mRlBook.setVisibility(View.GONE);
                mTvBook.setVisibility(View.GONE);
            }else{
                mRlBook.setVisibility(View.VISIBLE);
                mTvBook.setVisibility(View.VISIBLE);
                setBasicLabel(books,R.drawable.bg_hot_book,R.color.color_fd6ab4,mFlowLayoutBook);
            }
            if(movies.size()==0){
                mRlMovie.setVisibility(View.GONE);
                mTvMovie.setVisibility(View.GONE);
            }else{
                mRlMovie.setVisibility(View.VISIBLE);
                mTvMovie.setVisibility(View.VISIBLE);
                setBasicLabel(movies,R.drawable.bg_hot_movie,R.color.color_5380d9,mFlowLayoutMovie);
            }
            // Footprint has no separate title view, so only its row is toggled.
            if(footprint.size()==0){
                mRlAddress.setVisibility(View.GONE);
            }else{
                mRlAddress.setVisibility(View.VISIBLE);
                setBasicLabel(footprint,R.drawable.bg_hot_address,R.color.color_34a5ed,mFlowLayoutAddress);
            }
        }
    }
    /**
     * 设置问答
     */
    private void setQuestionAndAnswer(UserDetailsEntity userDetails) {
        List<QueAndAnsEntity> qa_arr = userDetails.getQa_arr();
        // An empty list hides the section. Otherwise a new adapter over the list replaces any
        // adapter the list view had.
        if(qa_arr.size()==0){
            mLlQuestionAndAnswer.setVisibility(View.GONE);
        }else{
            mLlQuestionAndAnswer.setVisibility(View.VISIBLE);
            MyQuestionAdapter adapter = new MyQuestionAdapter(PersonalDetailsActivity.this, qa_arr, 0);
            mListView.setAdapter(adapter);
        }
    }
    private void show() {
        // Each call builds a new dialog and content view and overwrites the shared fields, so the
        // listeners below act on the newest dialog. setDialogPosition also shows the dialog, so
        // the listeners are attached after it is already visible.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate  = LayoutInflater.from(this).inflate(R.layout.layout_dialog_report_person, null);
        mTvReport = (TextView) inflate.findViewById(R.id.tv_report);
        mTvNav = (TextView) inflate.findViewById(R.id.tv_nav);
        dialog.setContentView(inflate);
        setDialogPosition(dialog);
        mTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, then the reason list opens.
                dialog.dismiss();
                report();
            }
        });
        mTvNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    void report() {
        // Offers six reasons, and tapping outside cancels. The first five send their own label
        // text as the complaint reason through reportFriendData. The last opens ReportTextActivity
        // with the user id, the type "user", 0 and null, and sends nothing from this page.
        new ActionSheetDialog(this).builder()
                .setTitle("", "请告诉我们你的举报原因").setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                reportFriendData("头像资料作假");
                            }
                        }).addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("骚扰广告");
                    }
                }).addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("诈骗/托");
                    }
                }).addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("色情低俗");
                    }
                }).addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("恶意骚扰、不文明语言");
                    }
                })
                .addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ReportTextActivity.startReportTextActivity(getApplicationContext(),userId,"user",0,null);
                    }
                })
                .show();
    }
    private void reportFriendData(String reason) {
        // The error callback logs the code and shows the failure toast. Results are handled in the
        // branch below.
        ExceptionObserver exceptionObserver = new ExceptionObserver() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
                ToastUtil.showShortSafe("举报失败", getApplicationContext());
            }

            @Override
            public void onResult(BaseResult t) {
                LogUtils.i(TAG, "ok");
                // Code 0 shows the thank-you dialog. Any other code, like a network error, shows a
                // failure toast.
                if (t.getCode() == 0) {
                    //成功
                    createDialog();
                } else {
                    ToastUtil.showShortSafe("举报失败", getApplicationContext());
                }

            }
        };
        addDisposable(exceptionObserver);
        // Sends the token read fresh from SPHelper, the type "user", this page's userId as a
        // string, the chosen reason and 0.
        FriendApi.getInstance().complain(SPHelper.getInstence(this).getToken(), "user", userId, reason, 0,exceptionObserver);
    }
    private void createDialog() {
        // Each successful report replaces mdialog with a new dialog. Its text is set after show.
        mdialog = new CommonDialog(this);
        mdialog.show();
        mdialog.SetContent("感谢您的举报，稍后我们会及时处理");
        // The confirmation closes itself after 2000 ms, or in onDestroy when the page goes first.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // Dismisses whatever dialog mdialog holds when the task runs.
                mdialog.dismiss();
            }
        }, 2000);
    }

    private void setDialogPosition(Dialog dialog){
        // The window is anchored to the bottom edge and stretched to full width, with 20 px of
        // padding on each side of the decor view. With bottom gravity, lp.y = 20 lifts it 20 px
        // off the bottom. The attributes are applied before show, so the dialog first appears
        // already in place.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(20,0,20,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

}
