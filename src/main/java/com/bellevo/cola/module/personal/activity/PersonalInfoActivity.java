/*
 * Shows the signed-in user's own profile and reloads it from the server each time the screen comes
 * to the foreground. onCreate reads the user id and token from SPHelper, sizes the banner and
 * registers the scroll callback. onResume then requests the user details through LogInApi. A
 * successful reply goes to setData, which passes it to helpers that fill the banner, badges, label
 * groups, personal rows, interests and question list. onResume reads the token and userId fields,
 * so onCreate must fill them first. Scrolling shows or hides a compact header, and onPause pauses
 * the banner rotation.
 */
package com.bellevo.cola.module.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.listener.OnScrollChangedCallback;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.TimerUtil;
import com.bellevo.cola.view.ObservableScrollView;
import com.bellevo.cola.widget.FlowLayout;
import com.bellevo.cola.widget.ListViewForScrollView;
import com.bellevo.cola.widget.cycle.ImageCycleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

/**
 * Activity that is also the scroll listener of its own ObservableScrollView, so onScroll receives
 * that view's offsets.
 */
public class PersonalInfoActivity extends BaseActivity implements OnScrollChangedCallback {
    @BindView(R.id.listView) ListViewForScrollView mListView;
    @BindView(R.id.tv_myChat) TextView mTvMyChat;
    @BindView(R.id.tv_view_exercise) TextView mTvExercise;
    @BindView(R.id.tv_beFrom_personalData) TextView mTvBeFromPersonal;
    @BindView(R.id.tv_hauntAbout_personalData) TextView mTvHauntAboutPersonal;
    @BindView(R.id.tv_industry_personalData) TextView mTvIndustryPersonal;
    @BindView(R.id.flowLayout_myLabel) FlowLayout mFlMyLabel;
    @BindView(R.id.flowLayout_exercise) FlowLayout mFlowLayoutExercise;
    @BindView(R.id.flowLayout_movie) FlowLayout mFlowLayoutMovie;
    @BindView(R.id.flowLayout_book) FlowLayout mFlowLayoutBook;
    @BindView(R.id.flowLayout_music) FlowLayout mFlowLayoutMusic;
    @BindView(R.id.flowLayout_food) FlowLayout mFlowLayoutFood;
    @BindView(R.id.flowLayout_address) FlowLayout mFlowLayoutAddress;
    @BindView(R.id.ll_myLabel) LinearLayout mLlMyLabel;
    @BindView(R.id.tv_age) TextView mTvAge;
    @BindView(R.id.tv_constellation) TextView mTvConstellation;
    @BindView(R.id.ll_myInterest) LinearLayout mLlMyInterest;
    @BindView(R.id.ll_constellation) LinearLayout mLlConstellation;
    @BindView(R.id.ll_socialAccount) LinearLayout mLlSocialAccount;
    @BindView(R.id.ll_questionAndAnswer) LinearLayout mLlQuestionAndAnswer;
    @BindView(R.id.tv_view_music) TextView mTvMusic;
    @BindView(R.id.tv_view_book) TextView mTvBook;
    @BindView(R.id.tv_view_movie) TextView mTvMovie;
    @BindView(R.id.tv_view_food) TextView mTvFood;
    @BindView(R.id.rl_exercise) RelativeLayout mRlExercise;
    @BindView(R.id.rl_music) RelativeLayout mRlMusic;
    @BindView(R.id.rl_food) RelativeLayout mRlFood;
    @BindView(R.id.rl_book) RelativeLayout mRlBook;
    @BindView(R.id.rl_movie) RelativeLayout mRlMovie;
    @BindView(R.id.rl_address) RelativeLayout mRlAddress;
    @BindView(R.id.tv_name_default) TextView mTvName;
    @BindView(R.id.tv_number_favorite) TextView mTvFavNum;
    @BindView(R.id.tv_name) TextView mTvTitle;
    @BindView(R.id.ll_constellation_personalData) LinearLayout mLlConstellationPersonal;
    @BindView(R.id.tv_constellation_personalData) TextView mTvConstellationPersonal;
    @BindView(R.id.ll_industry) LinearLayout mLlIndustry;
    @BindView(R.id.tv_player) TextView mTvPlayer;
    @BindView(R.id.rl_player) RelativeLayout mRlPlayer;
    @BindView(R.id.scroll_view) ObservableScrollView sv;
    @BindView(R.id.rl_head) RelativeLayout mRlHead;
    @BindView(R.id.iv_bg) ImageView iv_bg;
    @BindView(R.id.iv_fav) ImageView ivFav;
    @BindView(R.id.ll_work_domain) LinearLayout mLlWorkDomain;
    @BindView(R.id.tv_workDomain_personalData) TextView mTvWorkDomainPersonal;
    @BindView(R.id.ll_company) LinearLayout mLlCompany;
    @BindView(R.id.tv_company_personalData) TextView mTvCompanyPersonal;
    @BindView(R.id.tv_distance) TextView mTvDistance;
    @BindView(R.id.tv_signature_personalData) TextView mTvSignaturePersonal;
    @BindView(R.id.view_constellation) TextView mViewConstellation;
    @BindView(R.id.view_industry) TextView mViewIndustry;
    @BindView(R.id.view_workDomain) TextView mViewWorkDomain;
    @BindView(R.id.view_company) TextView mViewCompany;
    @BindView(R.id.view_beFrom) TextView mViewBeFrom;
    @BindView(R.id.view_hauntAbout) TextView mViewHauntAbout;
    @BindView(R.id.ll_be_from) LinearLayout mLlBeFrom;
    @BindView(R.id.ll_haunt_about) LinearLayout mLlHauntAbout;
    @BindView(R.id.ll_personalized_signature) LinearLayout mLlSignature;
    @BindView(R.id.tv_isShow) TextView mTvIsShow;
    @BindView(R.id.banner_default) ImageCycleView mAdView;
    @BindView(R.id.iv_back) ImageView mIvBack;
    private SPHelper mSPHelper;
    /**
     * Set once in onCreate from SPHelper.getUserId(-1) and reused by every fetch that onResume
     * starts.
     */
    private int userId;
    private String token;
    private LayoutInflater mInflater;
    /**
     * Scale animation from R.anim.size, loaded again and restarted on the heart icon every time
     * setData runs with a non-null entity.
     */
    Animation animation;
    /**
     * Target length of the like-counter animation in milliseconds. setData divides the like count
     * by it to choose sleep and pause, so the counter takes roughly this long whatever the count.
     */
    double ms = 2500;
    /**
     * Milliseconds the counter worker sleeps on each pausing step. The value is kept between
     * calls, so a count equal to ms reuses whatever the last run set, initially 1.
     */
    int sleep = 1;
    /**
     * The counter sleeps only on values divisible by this. A larger pause means fewer sleeps for a
     * large count.
     */
    int pause = 1;
    /**
     * Scroll threshold for the compact header: the screen width from AppUtil.getWidth minus
     * AppUtil.dpToPx(this, 48). The banner gets the full screen width as its height, so the header
     * appears just short of that height.
     */
    int width;
    /**
     * Last non-empty image list from the server. It is assigned only when a reply has images, so a
     * reply without images keeps the earlier list.
     */
    private List<UpLoadBackEntity> img_arr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        mUnbinder = ButterKnife.bind(this);
        mSPHelper = SPHelper.getInstence(this);
        userId = mSPHelper.getUserId(-1);
        token = mSPHelper.getToken();
        mInflater = LayoutInflater.from(this);
        width = AppUtil.getWidth(this) - AppUtil.dpToPx(this, 48);
        sv.setOnScrollChangedCallback(this);
        //让轮播图图片压缩成正方形
        ViewGroup.LayoutParams mLayoutParams = mAdView.getLayoutParams();
        mLayoutParams.height = AppUtil.getWidth(this);
        mAdView.setLayoutParams(mLayoutParams);
    }

    @Override
    public void onScroll(int left, int top) {
        // The test is strictly greater, so at exactly width the header stays hidden. The header
        // bar and its background image always switch together.
        if (top > width ) {
            mRlHead.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.VISIBLE);
        } else {
            mRlHead.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
        }
    }

    /**
     * Launches with no extras. Everything shown comes from SPHelper and the server, not from the
     * intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取用户信息
     */
    private void getUserDetailsData(String token, int userId) {
        // Only code 0 updates the screen. Any other code, and any failure, since onError is empty,
        // leaves the views as they were, so the previous profile stays up after a failed refresh.
        ExceptionObserver<UserDetailsEntity> observer = new ExceptionObserver<UserDetailsEntity>(this) {
            @Override
            public void onResult(BaseResult<UserDetailsEntity> response) {
                if (response.getCode() == 0) {
                    UserDetailsEntity data = response.getData();
                    setData(data);
                }
            }

            @Override
            public void onError(int code, Throwable e) {}
        };
        // Registered with BaseActivity's addDisposable before the request is sent.
        addDisposable(observer);
        // Runs on every onResume, so returning from the edit screen reloads the edited fields.
        LogInApi.getInstance().userDetails(token, userId, observer);
    }

    /**
     * Applies one server reply to the whole screen; a null entity changes nothing. The nickname is
     * written to SPHelper even when the reply has no images. The avatar URL is only updated when
     * there are images.
     */
    private void setData(UserDetailsEntity entity) {
        if (entity != null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.size);
            ivFav.startAnimation(animation);
            int like_number = entity.getLike_number();
            // Zero likes skip the counter and show 0 at once, which also keeps the division below
            // from running with a zero divisor.
            if (like_number == 0) {
                mTvFavNum.setText("" + like_number);
            } else{
                // ms is a double, so like_number/ms is floating division before rounding half up.
                // Worked: 10000 likes gives pause = round(10000/2500.0) = 4 and sleep 1, so about
                // 2500 one-millisecond sleeps across 10001 values.
                if(like_number>ms){
                    sleep = 1;
                    pause = new BigDecimal(""+like_number/ms).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                }else if(like_number < ms){
                    // The cast binds to ms alone, so this is integer division: 100 likes gives
                    // sleep 25 and pause 1, about 101 sleeps of 25 ms. A count of exactly 2500
                    // matches neither branch and keeps the previous sleep and pause.
                    sleep = (int) ms/like_number;
                    pause = 1;
                }
                // Emits 0 through like_number inclusive, so the last value shown is the real
                // count.
                Observable<Integer> obs = Observable.range(0, like_number + 1).map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(@NonNull Integer integer) throws Exception {
                        // 0 % pause is 0, so the first value also sleeps before it is emitted.
                        if(integer%pause==0) {
                            // This blocking sleep runs on the io scheduler chosen by subscribeOn
                            // below, not on the main thread.
                            Thread.sleep(sleep);
                        }
                        return integer;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                DisposableObserver<Integer> numberObserver = new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        // Each emitted value replaces the text, so the label counts up from 0 to
                        // the like count.
                        mTvFavNum.setText("" + integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                // The counter's observer is registered through addDisposable the same way as the
                // request observer.
                addDisposable(numberObserver);
                // Subscribing starts the count. Every successful reply, one per onResume, starts a
                // new count from 0.
                obs.subscribe(numberObserver);
            }
            mTvTitle.setText(entity.getNickname());
            // The avatar and banner update only when the reply has images. SPHelper keeps the
            // first image's URL as the avatar.
            if (entity.getImg_arr() != null&& entity.getImg_arr().size()>0) {
                mSPHelper.setNickName(entity.getNickname());
                mSPHelper.setAvatarUrl(entity.getImg_arr().get(0).getUrl());
                img_arr = entity.getImg_arr();
               setBannerData(img_arr);
            }
            mTvName.setText(entity.getNickname());
            // Saved here whether or not images came back, so SPHelper always holds the latest
            // nickname.
            mSPHelper.setNickName(entity.getNickname());
            String role = entity.getRole();
            // judgeRole turns the role text into a background resource id, and the raw role text
            // is shown unchanged on top of it.
            mRlPlayer.setBackgroundResource(TimerUtil.judgeRole(role));
            mTvPlayer.setText(role);
            int age = entity.getAge();
            mTvAge.setText("" + age);
            String constellation = entity.getConstellation();
            mLlConstellation.setBackgroundResource(TimerUtil.judgeConstellation(constellation));
            mTvConstellation.setText(constellation);
            int distance = entity.getDistance();
            int active_time = entity.getActive_time();
            // Distance and last-active time are combined into one label by TimerUtil.
            mTvDistance.setText(TimerUtil.judgeDistanceAndActiveTime(distance, active_time));
            List<PersonalInterestEntity> tag = entity.getTag();
            // tag must be non-null, because judgeMyLabel calls size() on it.
            judgeMyLabel(tag);
            setPersonalData(entity);
            String weixin = entity.getWeixin();
            // Only an exactly empty string hides the account section. A null weixin is not equal
            // to "", so it shows the section.
            if ("".equals(weixin)) {
                mLlSocialAccount.setVisibility(View.GONE);
                mTvIsShow.setVisibility(View.GONE);
            } else {
                mLlSocialAccount.setVisibility(View.VISIBLE);
                mTvIsShow.setVisibility(View.VISIBLE);
                mTvMyChat.setText(weixin);
            }
            setMyInterest(entity);
            setQuestionAndAnswer(entity);
        }
    }

    /**
     * A null or empty list returns before touching the banner, so the banner keeps its earlier
     * images.
     */
    private void setBannerData(List<UpLoadBackEntity> imgArrBeanList) {
        if (imgArrBeanList == null || imgArrBeanList.size() == 0) {
            return;
        }
        mAdView.setImageResources(imgArrBeanList, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(UpLoadBackEntity image, ImageView imageView) {
                ImageLoad.getInstance().loadImage(PersonalInfoActivity.this,image.getUrl() + "/thumb_600", imageView);
            }

            @Override
            public void onImageClick(UpLoadBackEntity info, int postion, View imageView) {
            }
        });
        // Starts the rotation after new images are set. onPause pauses it again.
        mAdView.startImageCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first, so the screen is filled only after this
        // reply arrives.
        getUserDetailsData(token, userId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdView.pushImageCycle(); // 暂停轮播广告的播放
    }

    /**
     * Appends one inflated layout_hot_label TextView per entry, each with the given drawable and
     * color resource. It does not clear the layout, so callers remove old views first or chips
     * would pile up across refreshes.
     */
    private void setBasicLabel(List<PersonalInterestEntity> label, int bg, int color, FlowLayout flowLayout) {
        for (int i = 0; i < label.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.layout_hot_label, flowLayout, false);
            tv.setText(label.get(i).getName());
            tv.setBackgroundDrawable(getResources().getDrawable(bg));
            tv.setTextColor(getResources().getColor(color));
            flowLayout.addView(tv);
        }
    }

    /**
     * The list must be non-null. It is cleared in both branches because setData runs on every
     * resume and would otherwise add duplicate chips.
     */
    private void judgeMyLabel(List<PersonalInterestEntity> label) {
        if (label.size() == 0) {
            mFlMyLabel.removeAllViews();
            mLlMyLabel.setVisibility(View.GONE);
        } else {
            mLlMyLabel.setVisibility(View.VISIBLE);
            mFlMyLabel.removeAllViews();
            setBasicLabel(label, R.drawable.bg_hot_label_f8755c, R.color.color_f8755c, mFlMyLabel);
        }
    }

    private void setPersonalData(UserDetailsEntity entity) {
        // The constellation row is always made visible, even if the reply's constellation is
        // empty.
        mLlConstellationPersonal.setVisibility(View.VISIBLE);
        mTvConstellationPersonal.setText(entity.getConstellation());
        String industry = entity.getIndustry();
        if ("".equals(industry)) {
            mLlIndustry.setVisibility(View.GONE);
        } else {
            mLlIndustry.setVisibility(View.VISIBLE);
            mTvIndustryPersonal.setText(industry);
        }
        String job = entity.getJob();
        if ("".equals(job)) {
            mLlWorkDomain.setVisibility(View.GONE);
        } else {
            mLlWorkDomain.setVisibility(View.VISIBLE);
            mTvWorkDomainPersonal.setText(job);
        }
        String company = entity.getCompany();
        if ("".equals(company)) {
            mLlCompany.setVisibility(View.GONE);
        } else {
            mLlCompany.setVisibility(View.VISIBLE);
            mTvCompanyPersonal.setText(company);
        }
        String city = entity.getCity();
        if ("".equals(city)) {
            mLlBeFrom.setVisibility(View.GONE);
        } else {
            mLlBeFrom.setVisibility(View.VISIBLE);
            mTvBeFromPersonal.setText(city);
        }
        String active_address = entity.getActive_address();
        if ("".equals(active_address)) {
            mLlHauntAbout.setVisibility(View.GONE);
        } else {
            mLlHauntAbout.setVisibility(View.VISIBLE);
            mTvHauntAboutPersonal.setText(active_address);
        }
        String signature = entity.getSignature();
        if ("".equals(signature)) {
            mLlSignature.setVisibility(View.GONE);
        } else {
            mLlSignature.setVisibility(View.VISIBLE);
            mTvSignaturePersonal.setText(signature);
        }
    }

    /**
     * All six lists must be non-null, since each is sized. The whole interest section hides only
     * when every list is empty; otherwise each group is shown or hidden on its own.
     */
    private void setMyInterest(UserDetailsEntity entity) {
        List<PersonalInterestEntity> sports = entity.getSports();
        List<PersonalInterestEntity> music = entity.getMusic();
        List<PersonalInterestEntity> food = entity.getFood();
        List<PersonalInterestEntity> books = entity.getBooks();
        List<PersonalInterestEntity> movies = entity.getMovies();
        List<PersonalInterestEntity> footprint = entity.getFootprint();
        if(sports.size()==0&&music.size()==0&&food.size()==0&&books.size()==0&&movies.size()==0&&footprint.size()==0 ){
            mLlMyInterest.setVisibility(View.GONE);
        }else{
            mLlMyInterest.setVisibility(View.VISIBLE);
            if (sports.size() == 0) {
                mRlExercise.setVisibility(View.GONE);
                mTvExercise.setVisibility(View.GONE);
            } else {
                mRlExercise.setVisibility(View.VISIBLE);
                mTvExercise.setVisibility(View.VISIBLE);
                mFlowLayoutExercise.removeAllViews();
                setBasicLabel(sports, R.drawable.bg_hot_exercise, R.color.color_41af67, mFlowLayoutExercise);
            }
            if (music.size() == 0) {
                mRlMusic.setVisibility(View.GONE);
                mTvMusic.setVisibility(View.GONE);
            } else {
                mRlMusic.setVisibility(View.VISIBLE);
                mTvMusic.setVisibility(View.VISIBLE);
                mFlowLayoutMusic.removeAllViews();
                setBasicLabel(music, R.drawable.bg_hot_music, R.color.color_aa73f4, mFlowLayoutMusic);
            }
            if (food.size() == 0) {
                mRlFood.setVisibility(View.GONE);
                mTvFood.setVisibility(View.GONE);
            } else {
                mRlFood.setVisibility(View.VISIBLE);
                mTvFood.setVisibility(View.VISIBLE);
                mFlowLayoutFood.removeAllViews();
                setBasicLabel(food, R.drawable.bg_hot_food, R.color.color_dca215, mFlowLayoutFood);
            }
            if (books.size() == 0) {
                mRlBook.setVisibility(View.GONE);
                mTvBook.setVisibility(View.GONE);
            } else {
                mRlBook.setVisibility(View.VISIBLE);
                mTvBook.setVisibility(View.VISIBLE);
                mFlowLayoutBook.removeAllViews();
                setBasicLabel(books, R.drawable.bg_hot_book, R.color.color_fd6ab4, mFlowLayoutBook);
            }
            if (movies.size() == 0) {
                mRlMovie.setVisibility(View.GONE);
                mTvMovie.setVisibility(View.GONE);
            } else {
                mRlMovie.setVisibility(View.VISIBLE);
                mTvMovie.setVisibility(View.VISIBLE);
                mFlowLayoutMovie.removeAllViews();
                setBasicLabel(movies, R.drawable.bg_hot_movie, R.color.color_5380d9, mFlowLayoutMovie);
            }
            // The footprint group has no separate title view to toggle, only its container.
            if (footprint.size() == 0) {
                mRlAddress.setVisibility(View.GONE);
            } else {
                mRlAddress.setVisibility(View.VISIBLE);
                mFlowLayoutAddress.removeAllViews();
                setBasicLabel(footprint, R.drawable.bg_hot_address, R.color.color_34a5ed, mFlowLayoutAddress);
            }
        }
    }

    /**
     * qa_arr must be non-null. A new adapter replaces the old one on each refresh. When the list
     * is empty the section is hidden but the earlier adapter stays attached.
     */
    private void setQuestionAndAnswer(UserDetailsEntity entity) {
        List<QueAndAnsEntity> qa_arr = entity.getQa_arr();
        if(qa_arr.size()==0){
            mLlQuestionAndAnswer.setVisibility(View.GONE);
        }else{
            mLlQuestionAndAnswer.setVisibility(View.VISIBLE);
            MyQuestionAdapter adapter = new MyQuestionAdapter(this, qa_arr, 0);
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Both back icons just go back. The edit button opens PersonalInfoEditActivity, and when this
     * screen returns, onResume reloads the profile.
     */
    @OnClick({R.id.iv_back, R.id.iv_back1, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_edit:
                PersonalInfoEditActivity.start(this);
                break;
        }
    }
}
