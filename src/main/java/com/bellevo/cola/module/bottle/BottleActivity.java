/*
 * Runs the drifting-bottle screen, which lets the user throw a bottle, pick one up, open their own
 * bottles and report a picked-up bottle. onCreate picks a day or night scene by the clock, starts
 * the floating-bottle animation and asks the server how many throws and picks are left. Those
 * counters and the account status are held in fields that the click handler checks before opening
 * dialogs or sending requests. Each throw or pick disables the controls, plays a chain of view and
 * frame animations, and then restarts the floating bottle from the animation stored in its tag.
 */
package com.bellevo.cola.module.bottle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.BottleCodeEntity;
import com.bellevo.cola.entity.BottleInfoEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.BottleApi;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleReportListener;
import com.bellevo.cola.module.friend.ReportTextActivity;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.DialogBottleMsg;
import com.bellevo.cola.widget.DialogPickUp;
import com.bellevo.cola.widget.DialogThrow;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class BottleActivity extends BaseActivity {


    /**
     * View fields bound by ButterKnife.bind in onCreate, so none of them can be used before that
     * call.
     */
    @BindView(R.id.iv_bg1)
    ImageView ivBg1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_stars)
    ImageView ivStars;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.iv_seagulls1)
    ImageView ivSeagulls1;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_seagulls)
    ImageView ivSeagulls;
    @BindView(R.id.iv_water)
    ImageView ivWater;
    @BindView(R.id.iv_bottle)
    ImageView ivBottle;
    @BindView(R.id.iv_pick_up)
    ImageView ivPickUp;
    @BindView(R.id.btn_throw)
    ImageButton btnThrow;
    @BindView(R.id.btn_pick_up)
    ImageButton btnPickUp;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.bottle_throw)
    ImageView bottleThrow;
    @BindView(R.id.bottle_throw1)
    ImageView bottleThrow1;
    @BindView(R.id.view_news)
    ImageView viewNews;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.btn_my_bottles)
    ImageView btnMyBottles;
    @BindView(R.id.iv_star6)
    ImageView ivStar6;

    /**
     * Remaining throw and pick counts. The starting values match the fallbacks in getBottleInfo,
     * so both buttons work before the server answers. status 0 blocks the my-bottles button.
     */
    int ThrowCode = 18;
    int pickUp = 21;
    int status = 1;
    DialogThrow dialogThrow;

    /**
     * Shared handler for delayed work on the main thread. Each posted task checks isFinishing
     * before it touches views.
     */
    Handler handler = new Handler();

    /**
     * Set once in onCreate and read again in onWindowFocusChanged, so the scene chosen at creation
     * is kept even if the hour changes later.
     */
    boolean isNight = false;

    /**
     * Created on first use and then reused for both limit messages.
     */
    DialogBottleMsg dialogBottleMsg;
    SPHelper mSPHelper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding must run after setContentView, and the calls at the end of this method rely
        // on the bound views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bottle);
        mUnbinder = ButterKnife.bind(this);
        mSPHelper = SPHelper.getInstence(this);
        tvTitle.setText("漂流瓶");
        // Day and night differ only in the resources used and in whether the seagull or the star
        // views are shown; their animations start later, in onWindowFocusChanged.
        if (isNightTime()) {//黑夜
            isNight = true;
            ivBg.setImageResource(R.drawable.bg_boole_sea_night);
            ivBg1.setBackgroundColor(Color.parseColor("#9914669c"));
            btnThrow.setImageResource(R.drawable.icon_throw_night);
            btnPickUp.setImageResource(R.drawable.icon_pick_up_night);
            ivSeagulls.setVisibility(View.INVISIBLE);
            ivSeagulls1.setVisibility(View.INVISIBLE);
            ivStars.setVisibility(View.VISIBLE);
            ivStar1.setVisibility(View.VISIBLE);
            ivStar2.setVisibility(View.VISIBLE);
            ivStar3.setVisibility(View.VISIBLE);
            ivStar4.setVisibility(View.VISIBLE);
            ivStar5.setVisibility(View.VISIBLE);
            ivStar6.setVisibility(View.VISIBLE);
            rlMain.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottle_shape));
        } else {
            isNight = false;
            ivBg.setImageResource(R.drawable.bg_boole_sea_daytime);
            ivBg1.setBackgroundColor(Color.parseColor("#996cbdf4"));
            btnThrow.setImageResource(R.drawable.icon_throw);
            btnPickUp.setImageResource(R.drawable.icon_pick_up);
            ivSeagulls.setVisibility(View.VISIBLE);
            ivSeagulls1.setVisibility(View.VISIBLE);
            ivStars.setVisibility(View.GONE);
            ivStar1.setVisibility(View.GONE);
            ivStar2.setVisibility(View.GONE);
            ivStar3.setVisibility(View.GONE);
            ivStar4.setVisibility(View.GONE);
            ivStar5.setVisibility(View.GONE);
            ivStar6.setVisibility(View.GONE);
            rlMain.setBackgroundColor(Color.parseColor("#b0daf7"));
        }
        // Pushes the header down by AppUtil.getBarHeight() so it sits below the bar area instead
        // of under it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlHead.getLayoutParams();
        layoutParams.topMargin = AppUtil.getBarHeight();
        rlHead.setLayoutParams(layoutParams);
        setViewNews();

        // Starts the request for the counters; until it answers, ThrowCode and pickUp keep their
        // defaults.
        getBottleInfo();
        // Must run here: it stores the floating animation in ivBottle's tag, which every later
        // restore casts and restarts.
        showAnimation();
    }

    //判断是白天还是晚上
    public boolean isNightTime() {
        // "HH" gives the 24-hour value 00 to 23, so the < 24 test below always holds. For example,
        // hour 5 is night, 6 and 17 are day, and 18 is night.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String currentTime = sdf.format(new Date());   //当前时间



      int hour= Integer.parseInt(currentTime);
        if (hour>=0&&hour<6||hour>=18&&hour<24){
           return  true;
        }else{
            return false;
        }
    }

    /**
     * Makes sure the seagull or star animations start only on the first focus gain and not again
     * each time a dialog closes and focus returns.
     */
    private boolean isOver = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // setSeagulls reads rlContent's width and height, which stay 0 until layout has run, so
        // the setup waits for window focus rather than running in onCreate.
        if (hasFocus) {
            if (!isOver) {
                if (!isNight) {
                    setSeagulls();
                } else {

                    setStars();
                }
                isOver = true;
            }
        }
    }

    /**
     * Event-bus handler for the "SystemMsg" tag, delivered on the main thread. The payload is
     * ignored and the badge is recalculated from stored data.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SystemMsg")
    public void systemMsg(String systemMsg) {
        setViewNews();
    }

    /**
     * Shows the new-message badge only when the stored bottle message count is above zero; zero or
     * negative hides it.
     */
    public void setViewNews() {
        if (mSPHelper.getBottleMsg()>0){
            viewNews.setVisibility(View.VISIBLE);
        }else{
            viewNews.setVisibility(View.GONE);
        }
    }

    public static void startBottleActivity(Context context) {
        Intent intent = new Intent(context, BottleActivity.class);

        context.startActivity(intent);
    }


    /**
     * Left empty, so the system back key does nothing here; the screen closes only through the
     * iv_back view.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick({R.id.iv_back, R.id.btn_my_bottles,R.id.btn_throw, R.id.btn_pick_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_my_bottles:

                // Uses the status from getBottleInfo. A failed request leaves it at 1, so only a
                // server answer whose effect and status are not both "1" blocks this.
                if (status == 0) {
                    ToastUtil.show("账号状态异常，请稍后再试。");
                    return;
                }
                MyBottleActivity.startMyBottleActivity(this);
                break;
            case R.id.btn_throw:

                // A zero or negative count shows the type 1 limit message instead of the throw
                // dialog.
                if (ThrowCode <= 0) {
                    showDialogBottleMsg(1);
                    return;
                }
                dialogThrow = new DialogThrow(this);
                dialogThrow.show(new DialogThrow.DialogThrowListener() {
                    @Override
                    public void onListener(boolean isSuccess, int throwCode) {
                        // On success the dialog supplies the new remaining throw count. On
                        // failure, -1 is treated as no outcome and changes nothing, while any
                        // other code shows the limit message and sets the count to 0.
                        if (isSuccess) {
                            ThrowCode = throwCode;
                            setThrowAnimation();
                        } else {
                            if (throwCode!=-1) {
                                showDialogBottleMsg(1);

                                ThrowCode = 0;
                            }
                        }
                    }
                });
                break;
            case R.id.btn_pick_up:
                if (pickUp <= 0) {
                    showDialogBottleMsg(2);
                    return;
                }
                pickUp();
                break;
        }
    }

    /**
     * Turns the four interactive views on or off together. Every throw and pick disables them, and
     * they are turned back on only when the last animation step ends or the request fails.
     */
    void setClickable(boolean isTrue) {
        btnPickUp.setClickable(isTrue);
        btnThrow.setClickable(isTrue);
        btnMyBottles.setClickable(isTrue);
        ivBack.setClickable(isTrue);
    }

    /**
     * Runs when a pick returns no bottle. It hides the floating bottle, plays the empty-net frame
     * animation and then restores the normal scene.
     */
    void pickUpAnimationNo() {
        ivBottle.clearAnimation();
        ivBottle.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_pick_up_list_no);
        ivPickUp.setImageDrawable(animationDrawable);

        animationDrawable.start();
        ivPickUp.setVisibility(View.VISIBLE);
        int time = 0;
        // Adds up the frame durations to get the animation's total length. For example, 8 frames
        // of 100 ms give 800 ms, and the restore task is posted that far ahead.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {

            time += animationDrawable.getDuration(i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    setClickable(true);
                    ivPickUp.setVisibility(View.INVISIBLE);
                    // Restarts the AnimationSet that showAnimation stored in the tag;
                    // clearAnimation above removed it from the view.
                    ivBottle.startAnimation((Animation) ivBottle.getTag());
                    ivBottle.setVisibility(View.VISIBLE);
                }


            }
        }, time);
    }

    /**
     * Runs when a pick returns a bottle. After the frame animation plus 500 ms it shows the
     * bottle's content, and 500 ms after that it restores the scene and the controls.
     */
    void pickUpAnimation(BottleInfoEntity entity) {
        ivBottle.clearAnimation();
        ivBottle.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_pick_up_list);
        ivPickUp.setImageDrawable(animationDrawable);

        animationDrawable.start();
        ivPickUp.setVisibility(View.VISIBLE);
        int time = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {

            time += animationDrawable.getDuration(i);
        }
        // The extra 500 ms holds the last frame on screen before the dialog opens.
        time += 500;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    dialogPickUp = new DialogPickUp(BottleActivity.this);

                    // The dialog result decides the next step: type 1 opens the report sheet, and
                    // any other type plays the throw animation.
                    dialogPickUp.show(entity, new DialogPickUp.DialogPickUpListener() {
                        @Override
                        public void onListener(int type) {
                            if (type==1){//举报
                                report(entity);
                            }else{
                                setThrowAnimation();
                            }

                        }
                    });

                    // Runs whatever the user does in the dialog, so the controls come back while
                    // the dialog may still be open.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                setClickable(true);
                                ivPickUp.setVisibility(View.INVISIBLE);
                                ivBottle.startAnimation((Animation) ivBottle.getTag());
                                ivBottle.setVisibility(View.VISIBLE);
                            }


                        }
                    }, 500);
                }


            }
        }, time);
    }

    /**
     * type 1 is the throw-limit message and type 2 is the pick-limit message, matching the callers
     * in this class.
     */
    void showDialogBottleMsg(int type) {
        if (dialogBottleMsg == null) {
            dialogBottleMsg = new DialogBottleMsg(this);
        }
        dialogBottleMsg.show(type);
    }

    DialogPickUp dialogPickUp;

    /**
     * Loads the account status and the remaining counts. Any failure falls back to 18 throws and
     * 21 picks, with status 1, so the screen stays usable.
     */
    private void getBottleInfo() {
        ExceptionObserver<BottleCodeEntity> observer = new ExceptionObserver<BottleCodeEntity>() {

            @Override
            public void onResult(BaseResult<BottleCodeEntity> bottleCodeEntityBaseResult) {
                // Both fields must be the string "1" for the account to count as normal; any other
                // value, including null, sets status to 0.
                if ("1".equals(bottleCodeEntityBaseResult.getEffect()) && "1".equals(bottleCodeEntityBaseResult.getStatus())) {
                    status = 1;
                } else {
                    status = 0;
                }

                // Only code 0 carries data. Any other code resets the counters to the defaults
                // rather than leaving older values.
                if (bottleCodeEntityBaseResult.getCode() == 0) {
                    ThrowCode = bottleCodeEntityBaseResult.getData().getLeftThrow();
                    pickUp = bottleCodeEntityBaseResult.getData().getLeftPick();
                } else {
                    ThrowCode = 18;
                    pickUp = 21;

                }

            }

            @Override
            public void onError(int errCode, Throwable e) {
                ThrowCode = 18;
                pickUp = 21;
                status = 1;
            }
        };
        // Registers the observer with the base class, so the request is tied to this activity's
        // disposables.
        addDisposable(observer);
        BottleApi.getInstance().getBottleInfo(mSPHelper.getToken(), observer);
    }

    /**
     * Disables the controls first so a second pick cannot start while this one is running. Each
     * branch below either turns them back on itself or hands that to an animation callback.
     */
    private void pickUp() {
        setClickable(false);
        ExceptionObserver<BottleInfoEntity> observer = new ExceptionObserver<BottleInfoEntity>() {

            @Override
            public void onResult(BaseResult<BottleInfoEntity> bottleInfoEntityBaseResult) {

                if (bottleInfoEntityBaseResult.getCode() == 0) {
                    // A bottle_id of 0 means nothing was caught. In that case the server's
                    // leftPick is not used and the local count is reduced by one. For example, 21
                    // becomes 20.
                    if (bottleInfoEntityBaseResult.getData().getBottle_id()!=0){
                        pickUp = bottleInfoEntityBaseResult.getData().getLeftPick();
                        pickUpAnimation(bottleInfoEntityBaseResult.getData());
                    }else{
                        pickUp--;
                        pickUpAnimationNo();
                    }

                } else if (1103 == bottleInfoEntityBaseResult.getCode()) {
                    setClickable(true);
                    pickUp = 0;
                    showDialogBottleMsg(2);
                } else {
                    // Any other code shows the server's message text.
                    setClickable(true);
                    ToastUtil.show(bottleInfoEntityBaseResult.getMsg());
                }

            }

            @Override
            public void onError(int errCode, Throwable e) {
                setClickable(true);
            }
        };
        addDisposable(observer);
        BottleApi.getInstance().pickUp(mSPHelper.getToken(), observer);
    }

    /**
     * Shows a sheet of report reasons. The first four submit right away through reportFriendData.
     * The last opens a free-text report screen and closes the pick-up dialog when that screen
     * reports success.
     */
    void report(BottleInfoEntity bottleInfoEntity){
        new ActionSheetDialog(this).builder()
                .setTitle("","请告诉我们你的举报原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {//骚扰广告
                                reportFriendData("骚扰广告",bottleInfoEntity);

                            }
                        }).addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {//诈骗/托
                        reportFriendData("诈骗/托",bottleInfoEntity);

                    }
                })
                .addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {//色情低俗
                                reportFriendData("色情低俗",bottleInfoEntity);

                            }
                        }).addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {//恶意骚扰、不文明语言
                        reportFriendData("恶意骚扰、不文明语言",bottleInfoEntity);
                    }
                }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {//其他
                                String id = "";
                                // The reported user is the other party. If the bottle's sender is
                                // the current user, the recipient is reported; otherwise the
                                // sender is. getUserId is given -1 as its argument here.
                                if (bottleInfoEntity.getFrom()==mSPHelper.getUserId(-1)){
                                    id=bottleInfoEntity.getTo()+"";
                                }else{
                                    id=bottleInfoEntity.getFrom()+"";
                                }
                                ReportTextActivity.startReportTextActivity(BottleActivity.this, id, "bottle",bottleInfoEntity.getBottle_id(), new CicleReportListener() {
                                    @Override
                                    public void Success() {
                                        // dialogPickUp was set in pickUpAnimation, which is the
                                        // only path in this class that leads to report.
                                        dialogPickUp.dismiss();
                                    }
                                });
                            }
                        }).show();
    }
    /**
     * Sends a bottle complaint with the chosen reason text, the other party's id (picked the same
     * way as in report) and the bottle id. Code 0 shows the thank-you dialog; other codes show a
     * short failure toast, and request errors are only logged.
     */
    private void reportFriendData(String content,BottleInfoEntity bottleInfoEntity) {

        ExceptionObserver observer = new ExceptionObserver() {
            @Override
            public void onError(int errCode, Throwable e) {
                LogUtils.i(TAG, errCode + "-->错误");
            }

            @Override
            public void onResult(BaseResult baseResult) {
                LogUtils.i(TAG, "ok");
                if (baseResult.getCode() == 0) {
                    createDialog();
                } else {
                    ToastUtil.showShortSafe("举报失败", getApplicationContext());
                }
            }
        };
        addDisposable(observer);
        String id = "";
        if (bottleInfoEntity.getFrom()==mSPHelper.getUserId(-1)){
            id=bottleInfoEntity.getTo()+"";
        }else{
            id=bottleInfoEntity.getFrom()+"";
        }
        FriendApi.getInstance().complain(mSPHelper.getToken(), "bottle", id, content, bottleInfoEntity.getBottle_id(), observer);
    }

    private CommonDialog mdialog;
    /**
     * Shows the thank-you dialog and, 2000 ms later, closes both it and the pick-up dialog, so the
     * whole report flow ends with no dialog left open.
     */
    private void createDialog() {
        mdialog = new CommonDialog(this);
        mdialog.show();
        mdialog.SetContent("感谢您的举报，稍后我们会及时处理");
        // This local handler hides the field of the same name; unlike the other delayed tasks,
        // this one does not check isFinishing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mdialog.dismiss();
                dialogPickUp.dismiss();
            }
        }, 2000);
    }

    /**
     * Sizes each star as a share of the star bitmap's size, then staggers their start delays from
     * 100 to 700 ms so they pulse out of step.
     */
    void setStars() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bottle_star);
        int bgViewWidth = bitmap.getWidth();
        int bgViewHeight = bitmap.getHeight();

        // Division happens before multiplication, so each size rounds down to a tenth first. For a
        // width of 45: 45 / 10 = 4, and 4 * 5 = 20, not 22.
        int stars1Width = bgViewWidth / 10 * 5;
        int stars1Height = bgViewHeight / 10 * 5;
        setStarParams(ivStar1, stars1Width, stars1Height, 100);
        setStarParams(ivStar2, stars1Width, stars1Height, 300);

        int stars2Width = bgViewWidth / 10 * 7;
        int stars2Height = bgViewHeight / 10 * 7;
        setStarParams(ivStar3, stars2Width, stars2Height, 500);

        int stars4Width = bgViewWidth / 10 * 8;
        int stars4Height = bgViewHeight / 10 * 8;
        setStarParams(ivStar4, stars4Width, stars4Height, 600);
        int stars5Width = bgViewWidth;
        int stars5Height = bgViewHeight;
        setStarParams(ivStar5, stars5Width, stars5Height, 700);

        int stars6Width = bgViewWidth / 10 * 9;
        int stars6Height = bgViewHeight / 10 * 9;
        setStarParams(ivStar6, stars6Width, stars6Height, 200);
    }

    /**
     * Applies the given size at once, then starts the pulse after start milliseconds. The pulse
     * scales from full size to 30% around the center over 1000 ms, reverses and repeats forever.
     */
    void setStarParams(final ImageView imageView, int width, int height, int start) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ScaleAnimation scaleAnimation;
                    scaleAnimation = new ScaleAnimation(1, 0.3f, 1, 0.3f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    scaleAnimation.setDuration(1000);
                    scaleAnimation.setRepeatCount(Animation.INFINITE);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    imageView.startAnimation(scaleAnimation);
                }
            }
        }, start);
    }

    /**
     * Starts both seagull views. The first flies once from the middle to off the left edge and
     * then loops on a longer path. The second crosses the whole width forever.
     */
    void setSeagulls() {


        // The cast needs ivSeagulls' drawable to be an AnimationDrawable; this bitmap is decoded
        // only to read its size.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivSeagulls.getDrawable();
        animationDrawable.start();


        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_segulls1);

        final int fWidth = rlContent.getWidth();
        // Uses the space above one seagull image's height. For example, rlContent of 1080 x 900
        // and a bitmap of 100 x 100 give fWidth 1080 and fHeight 800, which place the view at
        // leftMargin 540 and topMargin 400.
        final int fHeight = rlContent.getHeight() - bitmap.getHeight();
        LogUtils.i("weizhid", fWidth + "<--->" + fHeight);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivSeagulls.getLayoutParams();
        layoutParams1.leftMargin = fWidth / 2;
        layoutParams1.topMargin = fHeight / 2;
        ivSeagulls.setLayoutParams(layoutParams1);
        // Moves left by half the width plus one image width so the bird leaves the screen
        // entirely, and up by a quarter of the height. With the numbers above that is x = -640 and
        // y = -200, over 40 s.
        final int x = -(fWidth / 2 +bitmap.getWidth() );
        final int y = -fHeight / 4;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, x,
                0, y
        );
        translateAnimation.setRepeatCount(0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(40000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the endless loop from offsets (540, 200) with the same numbers, which
                // puts the bird at the right edge, one quarter lower than its layout spot, and
                // flies it to the same end point.
                setFullSeagulls(fWidth/2,x,fHeight / 4, y);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivSeagulls.startAnimation(translateAnimation);


        // The second seagull is 60% of the bitmap size, again with integer division first, and
        // sits with its bottom edge at the first seagull's top margin.
        int width = bitmap.getWidth() / 10 * 6;
        int height = bitmap.getHeight() / 10 * 6;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSeagulls1.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = fHeight / 2 - height;
        ivSeagulls1.setLayoutParams(layoutParams);
        AnimationDrawable animationDrawable1 = (AnimationDrawable) ivSeagulls1.getDrawable();
        animationDrawable1.start();

        // Travels from one image width past the right edge to one width left of its laid-out
        // position, rising by a quarter height less its own height, over 80 s and repeating
        // forever.
        TranslateAnimation animation = new TranslateAnimation(
                fWidth + width, -width,
                0, -(fHeight / 4 - height)
        );
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(80000);
        animation.setInterpolator(new LinearInterpolator());
        ivSeagulls1.startAnimation(animation);


    }

    /**
     * Loops a straight flight between the given offsets every 120 s, replacing the one-time
     * animation that has just ended.
     */
    void setFullSeagulls(int ix,int x,int iy, int y){
        LogUtils.i("weizhid", x + "<--->" + y);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                ix, x,
                iy, y
        );
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(120000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        ivSeagulls.startAnimation(translateAnimation);
    }

    /**
     * Builds the floating motion for the bottle: the CustomRotateAnim over 3000 ms combined with a
     * 30 px sideways drift over 6000 ms, both reversing forever.
     */
    private void showAnimation() {
        CustomRotateAnim rotateAnim = CustomRotateAnim.getCustomRotateAnim();
        rotateAnim.setDuration(3000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.REVERSE);
        rotateAnim.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, -30,
                0, 0
        );
        translateAnimation.setDuration(6000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // false lets each child keep its own interpolator and repeat settings, so the two motions
        // run on separate cycles.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnim);
        animationSet.addAnimation(translateAnimation);


        ivBottle.startAnimation(animationSet);
        // Saved in the tag so that pickUpAnimationNo, pickUpAnimation and setThrow can restart the
        // same animation after they clear it.
        ivBottle.setTag(animationSet);

    }

    /**
     * First step of a throw: the thrown bottle rises from 150 dp below, shrinks to 60% and turns
     * twice in 1000 ms, then setThrow continues.
     */
    void setThrowAnimation() {
        setClickable(false);
        if (bottleThrow.getTag() != null) {
            bottleThrow.startAnimation((Animation) bottleThrow.getTag());
        }
        //旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        // A 500 ms turn repeated once gives two turns in 1000 ms, matching the length of the move
        // and the scale.
        rotateAnimation.setRepeatCount(1);
        //位移
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, AppUtil.dpToPx(this, 150), 0);
        translateAnimation.setDuration(1000);
        //放大缩小
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        // Keeps the view at its end position until onAnimationEnd clears it. Because the set
        // shares one linear interpolator, all three parts move at a steady rate.
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the floating bottle and the splash views so that only the thrown bottle is
                // visible while it flies.
                ivBottle.clearAnimation();
                ivBottle.setVisibility(View.GONE);
                ivWater.setVisibility(View.GONE);
                bottleThrow1.setVisibility(View.GONE);
                bottleThrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottleThrow.clearAnimation();
                bottleThrow.setVisibility(View.GONE);
                // The throw continues with the drop-and-fade step only after this one ends, so the
                // two steps never overlap.
                setThrow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottleThrow.setTag(animationSet);
        bottleThrow.startAnimation(animationSet);
    }

    /**
     * Second step of a throw: the bottle moves down 50 px while fading out over 300 ms, the water
     * splash shows for 500 ms, and then the floating bottle and the controls come back.
     */
    void setThrow() {
        if (bottleThrow1.getTag() != null) {
            bottleThrow1.startAnimation((Animation) bottleThrow1.getTag());
        }
        //位移和隐藏
        AnimationSet animationSet = new AnimationSet(false);

        //隐藏
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 50);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.i("onAnimationEnd", "结束");
                ivWater.setVisibility(View.VISIBLE);
                bottleThrow1.setVisibility(View.GONE);
                // This is the point where setClickable(true) undoes the setClickable(false) from
                // setThrowAnimation, ending the throw.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            ivWater.setVisibility(View.GONE);
                            ivBottle.startAnimation((Animation) ivBottle.getTag());
                            ivBottle.setVisibility(View.VISIBLE);
                            setClickable(true);
                        }

                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottleThrow1.setTag(animationSet);
        bottleThrow1.startAnimation(animationSet);
    }
}
