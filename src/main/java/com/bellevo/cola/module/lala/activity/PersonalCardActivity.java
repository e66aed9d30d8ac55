/*
 * Shows one user's profile card, passed in as a serialized UserListEntity with a starting photo
 * index, and animates it in from the tapped thumbnail through ActivityTransition. onCreate sizes
 * the photo carousel, starts the shared-image transition and the content slide-in, then fills
 * every section through setData 200 ms later; setmAdView wires the carousel once the enter
 * animation ends. The field currentPosition follows the photo on screen and is posted on the
 * "update" EventBus topic each time the screen leaves through onBackPressed. The like, dislike and
 * super-like buttons post a code on the "like" topic before leaving, and the edit icons open a
 * report sheet whose choices go to FriendApi.complain or ReportTextActivity.
 */
package com.bellevo.cola.module.lala.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kogitune.activity_transition.ActivityTransition;
import com.kogitune.activity_transition.ExitActivityTransition;
import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.MyQuestionAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.ImgArrBean;
import com.bellevo.cola.entity.PersonalInterestEntity;
import com.bellevo.cola.entity.QueAndAnsEntity;
import com.bellevo.cola.entity.UserListEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.OnScrollChangedCallback;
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
import com.bellevo.cola.widget.cycle.ImageCycleView1;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 个人资料名片
 */

public class PersonalCardActivity extends BaseActivity implements OnScrollChangedCallback {

    /**
     * Background of the sticky header; together with mRlHead it is shown only once the scroll
     * offset passes width (see onScroll).
     */
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.sub_image_view)
    ImageCycleView1 mAdView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_constellation)
    LinearLayout mLlConstellation;
    @BindView(R.id.ll_commonInterest)
    LinearLayout mLlCommonInterest;
    @BindView(R.id.ll_myInterest)
    LinearLayout mLlMyInterest;
    @BindView(R.id.ll_myLabel)
    LinearLayout mLlMyLabel;
    @BindView(R.id.ll_questionAndAnswer)
    LinearLayout mLlQuestionAndAnswer;
    @BindView(R.id.rl_common_interest)
    RelativeLayout mRlCommonInterest;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.rl_player)
    RelativeLayout mRlPlayer;
    @BindView(R.id.rl_food)
    RelativeLayout mRlFood;
    @BindView(R.id.rl_exercise)
    RelativeLayout mRlExercise;
    @BindView(R.id.rl_music)
    RelativeLayout mRlMusic;
    @BindView(R.id.rl_book)
    RelativeLayout mRlBook;
    @BindView(R.id.rl_movie)
    RelativeLayout mRlMovie;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;

    @BindView(R.id.listView)
    ListViewForScrollView mListView;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_constellation_personalData)
    TextView mTvConstellationPersonal;
    @BindView(R.id.tv_player)
    TextView mTvPlayer;
    @BindView(R.id.tv_interestNum)
    TextView mTvInterestNum;
    @BindView(R.id.tv_view_problem)
    TextView mTvViewPro;
    @BindView(R.id.tv_view_exercise)
    TextView mTvExercise;
    @BindView(R.id.tv_view_music)
    TextView mTvMusic;
    @BindView(R.id.tv_view_food)
    TextView mTvFood;
    @BindView(R.id.tv_view_book)
    TextView mTvBook;
    @BindView(R.id.tv_view_movie)
    TextView mTvMovie;

    @BindView(R.id.tv_industry_personalData)
    TextView mTvIndustryPersonal;
    @BindView(R.id.tv_workDomain_personalData)
    TextView mTvWorkDomainPersonal;
    @BindView(R.id.tv_company_personalData)
    TextView mTvCompanyPersonal;
    @BindView(R.id.tv_beFrom_personalData)
    TextView mTvBeFromPersonal;
    @BindView(R.id.tv_hauntAbout_personalData)
    TextView mTvHauntAboutPersonal;
    @BindView(R.id.tv_signature_personalData)
    TextView mTvSignaturePersonal;

    @BindView(R.id.flowLayout_commonInterest)
    FlowLayout mFlCommonInterest;
    @BindView(R.id.flowLayout_myLabel)
    FlowLayout mFlMyLabel;
    @BindView(R.id.flowLayout_exercise)
    FlowLayout mFlowLayoutExercise;
    @BindView(R.id.flowLayout_music)
    FlowLayout mFlowLayoutMusic;
    @BindView(R.id.flowLayout_food)
    FlowLayout mFlowLayoutFood;
    @BindView(R.id.flowLayout_book)
    FlowLayout mFlowLayoutBook;
    @BindView(R.id.flowLayout_movie)
    FlowLayout mFlowLayoutMovie;
    @BindView(R.id.flowLayout_address)
    FlowLayout mFlowLayoutAddress;

    @BindView(R.id.ll_be_from)
    LinearLayout mLlBeFrom;
    @BindView(R.id.ll_company)
    LinearLayout mLlCompany;
    @BindView(R.id.ll_haunt_about)
    LinearLayout mLlHauntAbout;
    @BindView(R.id.ll_industry)
    LinearLayout mLlIndustry;
    @BindView(R.id.ll_personalized_signature)
    LinearLayout mLlSignature;
    @BindView(R.id.ll_work_domain)
    LinearLayout mLlWorkDomain;
    @BindView(R.id.ll_constellation_personalData)
    LinearLayout mLlConstellationPersonal;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_edit1)
    ImageView mIvEdit1;

    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.iv_super_like)
    ImageView ivSuperLike;
    @BindView(R.id.iv_super_like1)
    ImageView ivSuperLike1;

    /**
     * Built in onCreate by ActivityTransition.start; onBackPressed needs it to play the reverse
     * transition back to the thumbnail.
     */
    private ExitActivityTransition exitTransition;

    /**
     * The profile on display, read once from the "data" extra; every fill method below reads it,
     * so they all assume that extra was present.
     */
    UserListEntity entity;
    /**
     * Photo index the card was opened at, from the "position" extra (0 when absent); it stays
     * fixed and serves as the carousel start page and as the cache key for the first image.
     */
    int position;
    private LayoutInflater mInflater;
    private CommonDialog mdialog;
    /**
     * Image-list index of the page now shown; starts equal to position and is moved by the
     * carousel's page listener.
     */
    int currentPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card);
        mUnbinder = ButterKnife.bind(this);
        mInflater =LayoutInflater.from(this);

        entity= (UserListEntity) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position",0);
        currentPosition = position;
        // Scroll threshold for the header: the screen width less the AppUtil.dpToPx result for 48.
        // Example: a width of 1080 and a dpToPx result of 144 give 936, so the header appears once
        // scrollY exceeds 936.
        width=AppUtil.getWidth(this)-AppUtil.dpToPx(this,48);

        // The carousel height is set to the screen width, the same value the slide-in offset below
        // subtracts from the screen height.
        ViewGroup.LayoutParams mLayoutParams = mAdView.getLayoutParams();
        mLayoutParams.height = AppUtil.getWidth(this);
        mAdView.setLayoutParams(mLayoutParams);


        // The content starts shifted down by screen height minus screen width and moves to its
        // place in 100 ms. Example: a 1920 by 1080 screen starts it 840 px lower.
        contentAnimation = new TranslateAnimation(0, 0,
                AppUtil.getHeight(this) - AppUtil.getWidth(this), 0);
        contentAnimation.setDuration(100);//设置动画持续时间
        contentAnimation.setRepeatCount(0);//设置重复次数
        // The content slide starts together with the enter transition, while the carousel is
        // filled only when the transition ends; until then imageView is the transition's target
        // view.
        exitTransition= ActivityTransition.with(getIntent()).enterListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.i("TAG", "onEnterAnimationEnd!!");
                setmAdView();
            }
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.i("TAG", "onOEnterAnimationStart!!");
                llContent.startAnimation(contentAnimation);

            }
        }).duration(100).to(imageView).start(savedInstanceState);
        // At the start of the exit animation llContent is detached from rl_content, so only the
        // shared image animates back; after this point the content view is no longer in the
        // layout.
        exitTransition.exitListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.i("TAG", "onOutAnimationStart!!");
                rl_content.removeView(llContent);

            }
            @Override
            public void onAnimationEnd(Animator animation) {

                LogUtils.i("TAG", "onOutAnimationEnd!!");

            }
        });


        // Tapping the header image leaves the same way the back key does, so the "update" event is
        // still posted.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        // setData runs on the main thread 200 ms after onCreate, which is after the 100 ms enter
        // duration set above; the views are already bound by then.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                setData();
            }
        },200);
    }
    int width;
    /**
     * Starts true and is cleared on the first scroll or carousel touch; here only a log line
     * depends on it.
     */
    boolean isVisible=true;
    /**
     * Only the vertical offset y is read. Example with width 936: y of 900 hides the header and
     * its background, y of 937 shows them.
     */
    @Override
    public void onScroll(int l, int y) {
        if(y>width){
            mRlHead.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.VISIBLE);
        }else{

            mRlHead.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
        }
        if(isVisible){
            LogUtils.i("yingc","隐藏");
            isVisible=false;
        }
    }
    TranslateAnimation contentAnimation;

    /**
     * Hands the carousel the user's photo list starting at position. The start page may reuse the
     * bitmap cached in ColaApplication under (user id, position); every other page loads the
     * "/thumb_600" variant of its URL. A tap on any photo leaves the screen.
     */
    public void setmAdView() {
        mAdView.setImageResources(position,entity.getImg_arr(), new ImageCycleView1.ImageCycleViewListener() {
            @Override
            public void displayImage(ImgArrBean info, int pos, ImageView imageView) {
                // The cache is consulted only for the start page, and only when a bitmap was
                // stored for this user and index.
                if (pos == position&& ColaApplication.getApp().getBitmap(entity.getId(),position)!=null) {
                    imageView.setImageBitmap(ColaApplication.getApp().getBitmap(entity.getId(),position));
                } else {
                    ImageLoad.getInstance().loadImage(PersonalCardActivity.this, info.getUrl() + "/thumb_600",imageView);
                }
            }
            @Override
            public void onImageClick(ImgArrBean info, int postion, View imageView) {
                onBackPressed();
            }
        });
        // A touch on the carousel clears the same one-time flag that onScroll clears.
        mAdView.setMyonTouch(new ImageCycleView1.MyonTouch() {
            @Override
            public void onTouch() {
                if(isVisible){
                    LogUtils.i("yingc","隐藏");
                    isVisible=false;
                }
            }
        });
        mAdView.setListener(new ImageCycleView1.MyOnPageChangeListener() {
            @Override
            public void onPage(int position) {
                // The page listener's index runs one ahead of the image list, so page 3 loads
                // image 2. currentPosition keeps that list index for the bitmap cache key and for
                // the "update" event sent on leaving.
                currentPosition=position-1;
                // Copied into a final local so the asynchronous load below keeps the index it was
                // started for, even after currentPosition has moved to another page.
                final int index=currentPosition;
                String url =entity.getImg_arr().get(currentPosition).getUrl() + "/thumb_600";
                // The header image is reset to the default photo before the load, so the previous
                // page's picture does not remain while the new one arrives.
                imageView.setImageResource(R.drawable.icon_default_photo);
                ImageLoad.getInstance().loadImage(PersonalCardActivity.this, url, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is cached under the user id and the index it was loaded
                        // for. When this screen is opened again at that index, displayImage can
                        // show it at once instead of reloading. It is shown only while its page
                        // is still the current one.
                        ColaApplication.getApp().setBitmap(entity.getId(),index,resource);
                        if(index==currentPosition){
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
            }
        });
    }

    /**
     * mdialog is set only by createDialog, so it is null unless a report was accepted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mdialog != null) {
            mdialog.dismiss();
        }
    }

    /**
     * Every way out of the screen (back key, back icons, photo taps, like buttons) ends here. The
     * index is posted first, then the carousel is hidden so only the shared image stays visible
     * during the exit transition.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(currentPosition,"update");
        mAdView.setVisibility(View.INVISIBLE);
        // When the user has scrolled, the view returns to the top before exit so imageView is back
        // at the spot it had on entry.
        if(scrollView.getScrollY()!=0){
            scrollView.fullScroll(View.FOCUS_UP);
        }
        // Plays the reverse transition; its exit listener then detaches llContent.
        exitTransition.exit(this);
    }

    /**
     * Runs once, from the delayed task in onCreate; the scroll callback is attached only here, so
     * header toggling starts after the card is filled.
     */
    void setData(){

        scrollView.setOnScrollChangedCallback(this);
        // A profile with id 1 gets no edit icons, so the report dialog cannot be opened for it
        // from this screen.
        if (entity.getId() == 1) {
            mIvEdit.setVisibility(View.GONE);
            mIvEdit1.setVisibility(View.GONE);
        } else {
            mIvEdit.setVisibility(View.VISIBLE);
            mIvEdit1.setVisibility(View.VISIBLE);
        }
        // super_like of 0 hides the badge and gives the button the ic_super_like drawable; any
        // other value shows the badge and uses ic_super_like_nor.
        if(entity.getSuper_like()==0){
            ivSuperLike.setVisibility(View.GONE);
            ivSuperLike1.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_like));

        }else{
            ivSuperLike.setVisibility(View.VISIBLE);
            ivSuperLike1.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_like_nor));
        }

        mTvName.setText(entity.getNickname());
        mTvTitle.setText(entity.getNickname());

        String role=entity.getRole();
        // The role string both selects the background chosen by TimerUtil.judgeRole and is shown
        // as the label text.
        mRlPlayer.setBackgroundResource(TimerUtil.judgeRole(role));
        mTvPlayer.setText(role);
        // Concatenating with "" turns the int into text; passing the int to setText would make
        // TextView treat it as a string resource id.
        mTvAge.setText(""+entity.getAge());

        int distance=entity.getDistance();
        int active_time=entity.getActive_time();
        // Distance and last active time are merged into one label by
        // TimerUtil.judgeDistanceAndActiveTime.
        mTvDistance.setText(TimerUtil.judgeDistanceAndActiveTime(distance,active_time));

        String constellation=entity.getConstellation();
        mLlConstellation.setBackgroundResource(TimerUtil.judgeConstellation(constellation));
        mTvConstellation.setText(constellation);

        List<PersonalInterestEntity> common_interest=entity.getCommon_interest(); // 共同爱好
        // Common interests is the only list here checked for null; the tag, hobby and Q&A lists
        // read later call size() directly, so they are expected to be non-null.
        judgeCommonInterest(common_interest);
        setPersonalData();
        // The "view problem" text is hidden on every fill.
        mTvViewPro.setVisibility(View.GONE);
        /**
         * 我的标签
         */
        setListData();

    }

    /**
     * Fills labels, hobbies and Q&A in that order; each section hides itself when its list is
     * empty.
     */
    void setListData(){
        List<PersonalInterestEntity> tag=entity.getTag();
        judgeMyLabel(tag);
        setMyInterest();
        setQuestionAndAnswer();

    }

    /**
     * 问与答
     */
    private void setQuestionAndAnswer() {
        List<QueAndAnsEntity> questionAndAnswer = entity.getQa_arr();
        // An empty Q&A list hides the whole section; otherwise the list view gets a fresh
        // MyQuestionAdapter over those entries.
        if(questionAndAnswer.size()==0){
            mLlQuestionAndAnswer.setVisibility(View.GONE);
        }else{
            mLlQuestionAndAnswer.setVisibility(View.VISIBLE);
            MyQuestionAdapter adapter = new MyQuestionAdapter(this, questionAndAnswer, 0);
            mListView.setAdapter(adapter);
        }
    }

    /**
     * 我的爱好
     */
    private void setMyInterest() {
        List<PersonalInterestEntity> myExercise = entity.getSports();
        List<PersonalInterestEntity> myMusic = entity.getMusic();
        List<PersonalInterestEntity> myFood = entity.getFood();
        List<PersonalInterestEntity> myBook = entity.getBooks();
        List<PersonalInterestEntity> myMovie = entity.getMovies();
        List<PersonalInterestEntity> myAddress=entity.getFootprint();

        // The hobby block is hidden only when all six lists are empty; otherwise each category row
        // and title is toggled on its own. Example: only music non-empty shows the block with just
        // the music row, the other five rows gone.
        if (myExercise.size() == 0 && myMusic.size() == 0 && myFood.size() == 0  && myBook.size() == 0 && myMovie.size() == 0
                && myAddress.size() == 0) {
            mLlMyInterest.setVisibility(View.GONE);
        } else {
            mLlMyInterest.setVisibility(View.VISIBLE);
            //我的爱好 - 运动
            if (myExercise.size() == 0) {
                mRlExercise.setVisibility(View.GONE);
                mTvExercise.setVisibility(View.GONE);
            } else {
                mRlExercise.setVisibility(View.VISIBLE);
                mTvExercise.setVisibility(View.VISIBLE);
                setBasicLabel(myExercise, R.drawable.bg_hot_exercise, R.color.color_41af67, mFlowLayoutExercise);
            }
            //我的爱好 - 音乐
            if (myMusic.size() == 0) {
                mRlMusic.setVisibility(View.GONE);
                mTvMusic.setVisibility(View.GONE);
            } else {
                mRlMusic.setVisibility(View.VISIBLE);
                mTvMusic.setVisibility(View.VISIBLE);
                setBasicLabel(myMusic, R.drawable.bg_hot_music, R.color.color_aa73f4, mFlowLayoutMusic);
            }
            //我的爱好 - 美食
            if (myFood.size() == 0) {
                mRlFood.setVisibility(View.GONE);
                mTvFood.setVisibility(View.GONE);
            } else {
                mRlFood.setVisibility(View.VISIBLE);
                mTvFood.setVisibility(View.VISIBLE);
                setBasicLabel(myFood, R.drawable.bg_hot_food, R.color.color_dca215, mFlowLayoutFood);
            }
            //我的爱好 - 读书
            if (myBook.size() == 0) {
                mRlBook.setVisibility(View.GONE);
                mTvBook.setVisibility(View.GONE);
            } else {
                mRlBook.setVisibility(View.VISIBLE);
                mTvBook.setVisibility(View.VISIBLE);
                setBasicLabel(myBook, R.drawable.bg_hot_book, R.color.color_fd6ab4, mFlowLayoutBook);
            }
            //我的爱好 - 电影
            if (myMovie.size() == 0) {
                mRlMovie.setVisibility(View.GONE);
                mTvMovie.setVisibility(View.GONE);
            } else {
                mRlMovie.setVisibility(View.VISIBLE);
                mTvMovie.setVisibility(View.VISIBLE);
                setBasicLabel(myMovie, R.drawable.bg_hot_movie, R.color.color_5380d9, mFlowLayoutMovie);
            }
            //我的爱好 - 足迹
            if (myAddress.size() == 0) {
                mRlAddress.setVisibility(View.GONE);
            } else {
                mRlAddress.setVisibility(View.VISIBLE);
                setBasicLabel(myAddress, R.drawable.bg_hot_address, R.color.color_34a5ed, mFlowLayoutAddress);
            }
        }
    }

    /**
     * 我的标签
     * @param list
     */
    private void judgeMyLabel(List<PersonalInterestEntity> list) {
        // An empty tag list hides the label section; otherwise each tag becomes a chip with the
        // f8755c background and text color.
        if (list.size() == 0) {
            mLlMyLabel.setVisibility(View.GONE);
        } else {
            mLlMyLabel.setVisibility(View.VISIBLE);
            setBasicLabel(list, R.drawable.bg_hot_label_f8755c, R.color.color_f8755c, mFlMyLabel);
        }
    }

    /**
     * 个人资料
     */
    private void setPersonalData() {
        // The constellation row is always shown, unlike the six fields below which hide when
        // empty.
        mLlConstellationPersonal.setVisibility(View.VISIBLE);
        mTvConstellationPersonal.setText(entity.getConstellation());
        // 行业
        String industry = entity.getIndustry();
        // "".equals is true only for an empty string; a null value is treated as present, and the
        // row is shown with null text.
        if ("".equals(industry)) {
            mLlIndustry.setVisibility(View.GONE);
        } else {
            mLlIndustry.setVisibility(View.VISIBLE);
            mTvIndustryPersonal.setText(industry);
        }
        // 职业
        String job = entity.getJob();
        if ("".equals(job)) {
            mLlWorkDomain.setVisibility(View.GONE);
        } else {
            mLlWorkDomain.setVisibility(View.VISIBLE);
            mTvWorkDomainPersonal.setText(job);
        }
        // 公司
        String company = entity.getCompany();
        if ("".equals(company)) {
            mLlCompany.setVisibility(View.GONE);
        } else {
            mLlCompany.setVisibility(View.VISIBLE);
            mTvCompanyPersonal.setText(company);
        }
        // 家乡
        String city = entity.getCity();
        if ("".equals(city)) {
            mLlBeFrom.setVisibility(View.GONE);
        } else {
            mLlBeFrom.setVisibility(View.VISIBLE);
            mTvBeFromPersonal.setText(city);
        }
        // 活动地点
        String active_address =entity.getActive_address();
        if ("".equals(active_address)) {
            mLlHauntAbout.setVisibility(View.GONE);
        } else {
            mLlHauntAbout.setVisibility(View.VISIBLE);
            mTvHauntAboutPersonal.setText(active_address);
        }
        // 个性签名
        String signature = entity.getSignature();
        if ("".equals(signature)) {
            mLlSignature.setVisibility(View.GONE);
        } else {
            mLlSignature.setVisibility(View.VISIBLE);
            mTvSignaturePersonal.setText(signature);
        }
    }

    /**
     * 判断共同爱好
     * @param list
     */
    private void judgeCommonInterest(List<PersonalInterestEntity> list) {
        // A null or empty list hides both the header row and the chip area. Example: three shared
        // hobbies show "3" as the count and add three chips.
        if (list == null || list.size() == 0) {
            mRlCommonInterest.setVisibility(View.GONE);
            mLlCommonInterest.setVisibility(View.GONE);
        } else {
            mRlCommonInterest.setVisibility(View.VISIBLE);
            mLlCommonInterest.setVisibility(View.VISIBLE);
            mTvInterestNum.setText(list.size() + "");
            setBasicLabel(list, R.drawable.bg_hot_label, R.color.color_666666, mFlCommonInterest);
        }
    }

    /**
     * 设置基础标签
     * @param label
     */
    private void setBasicLabel(List<PersonalInterestEntity> label, int bg, int color,FlowLayout flowLayout) {
        // Appends one chip per entry to whatever children flowLayout already has; it never clears
        // the layout, so each layout is filled once per setData run.
        for (int i = 0; i < label.size(); i++) {
            // Inflated against flowLayout so the chip gets its layout params, but with
            // attachToRoot false so addView below attaches it exactly once.
            TextView tv = (TextView) mInflater.inflate(R.layout.layout_hot_label, flowLayout, false);
            tv.setText(label.get(i).getName());
            tv.setBackgroundDrawable(getResources().getDrawable(bg));
            tv.setTextColor(getResources().getColor(color));
            flowLayout.addView(tv);
        }
    }

    /**
     * The three like actions post "1" (dislike), "2" (like) or "3" (super like) on the "like"
     * topic and then call onBackPressed, so subscribers receive the "like" event before the
     * "update" one.
     */
    @OnClick({R.id.rl_super_like,R.id.iv_back1,R.id.iv_edit1,R.id.iv_back,R.id.iv_edit, R.id.iv_left, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
            case R.id.iv_back1:
                onBackPressed();
                break;
            case R.id.iv_edit:
            case R.id.iv_edit1:
                show();
                break;
            case R.id.iv_left://不喜欢
                EventBus.getDefault().post("1","like");
                onBackPressed();
                break;
            case R.id.rl_super_like://超级喜欢
                EventBus.getDefault().post("3","like");
                onBackPressed();
                break;
            case R.id.iv_right://喜欢
                EventBus.getDefault().post("2","like");
                onBackPressed();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the bottom report dialog with a report entry and a cancel entry; setDialogPosition
     * both places and shows it, so nothing here calls show.
     */
    private void show() {

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_report_person, null);
        dialog.setContentView(inflate);
        setDialogPosition(dialog);

        // The small dialog is dismissed before the reason sheet opens, so the two are never on
        // screen together.
        inflate.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                report();
            }
        });

        inflate.findViewById(R.id.tv_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Offers six reasons. The first five send their text straight through reportFriendData; "其他"
     * sends nothing here and opens ReportTextActivity with the user id as a string and the type
     * "user".
     */
    void report(){
        new ActionSheetDialog(this).builder().setTitle("", "请告诉我们你的举报原因").setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.BLACK,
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
                }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ReportTextActivity.startReportTextActivity(getApplicationContext(),entity.getId() + "","user",0,null);
                    }
                }).show();
    }



    /**
     * Reports the shown user as type "user" with the chosen reason, using the token held by
     * SPHelper. Failure in onError and a non-zero result code both end in the same "举报失败" toast.
     */
    private void reportFriendData(String text) {
        ExceptionObserver observer=new ExceptionObserver() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG,code+"-->"+"错误");
                ToastUtil.showShortSafe("举报失败",getApplicationContext());
            }

            @Override
            public void onResult(BaseResult t) {
                LogUtils.i(TAG,"ok");
                // Only result code 0 counts as accepted and shows the thank-you dialog. Any other
                // code, like a network error, shows a short toast.
                if(t.getCode()==0){
                    createDialog();
                }else{
                    ToastUtil.showShortSafe("举报失败",getApplicationContext());
                }

            }
        };
        // The observer is handed to the base activity's addDisposable before the request is issued
        // with it.
        addDisposable(observer);
        FriendApi.getInstance().complain(SPHelper.getInstence(this).getToken(),"user",entity.getId()+"", text,0,observer);
    }
    /**
     * Replaces mdialog with a new CommonDialog; the text is set after show.
     */
    private void createDialog(){
        mdialog = new CommonDialog(this);
        mdialog.show();
        mdialog.SetContent("感谢您的举报，稍后我们会及时处理");
        // The thank-you dialog closes by itself after 2000 ms, or in onDestroy when the screen
        // goes first.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                mdialog.dismiss();
            }
        }, 2000);
    }
    /**
     * 设置dialog的大小、方向、位置
     */
    private void setDialogPosition(Dialog dialog) {
        // Puts the dialog at the bottom, full width with 20 px padding on each side; with bottom
        // gravity, y = 20 lifts it 20 px above the bottom edge. The dialog is shown at the end.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
