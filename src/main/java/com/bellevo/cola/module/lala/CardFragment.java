/*
 * Shows a swipeable stack of nearby users' cards. It gets a location fix, pages user lists from
 * the server, builds a card item for each entry on a background thread and appends the items to
 * the stack. Three panels share the screen: the ripple search panel, the card panel and the
 * permission panel. setRipple, setCar and setPermission each show one of them and hide the other
 * two. Swipe callbacks report dislikes, likes and super likes to the server, track the super-like
 * budget in count, and fetch more when ten cards remain. Event-bus subscribers let other screens
 * trigger swipes, reloads and match dialogs, and lifecycle and visibility callbacks decide when
 * the match dialog may appear.
 */
package com.bellevo.cola.module.lala;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.beyondsw.lib.widget.StackCardsView;
import com.bellevo.cola.MainActivity;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.CardAdapter;
import com.bellevo.cola.base.BaseFragment;
import com.bellevo.cola.entity.CardEntity;
import com.bellevo.cola.entity.UserListEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.CarApi;
import com.bellevo.cola.module.message.activity.map.LocationController;
import com.bellevo.cola.module.setting.SettingActivity;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.NetworkUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.YGLocationUtil;
import com.bellevo.cola.view.card.ImageCardItem;
import com.bellevo.cola.widget.CarDialog;
import com.bellevo.cola.widget.DialogSuperCard;
import com.bellevo.cola.widget.DialogSuperCardNew;
import com.bellevo.cola.widget.MatchDialog;
import com.bellevo.cola.widget.MoreDialog;
import com.bellevo.cola.widget.RippleBackground;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class CardFragment extends BaseFragment implements StackCardsView.OnCardSwipedListener {
    @BindView(R.id.cards)
    StackCardsView mCardsView;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_super_like)
    ImageView ivSuperLike;
    @BindView(R.id.rippleBackground)
    RippleBackground rippleBackground;//水波
    @BindView(R.id.centerImage)
    ImageView centerImage;//自己头像
    @BindView(R.id.ll_ripple)
    LinearLayout llRipple;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    @BindView(R.id.rl_permission)
    RelativeLayout rlPermission;
    @BindView(R.id.ll_toUpdateSet)
    LinearLayout llToUpdateSet;
    @BindView(R.id.tv_founding)
    TextView tvFounding;
    @BindView(R.id.rl_super_like)
    RelativeLayout rlSuperLike;

    /**
     * Holds the current fix. isLocation() decides whether setLocation fetches cards at once or
     * starts locating first.
     */
    YGLocationUtil mLocation;

    private SPHelper mSPHelper;
    private CardAdapter mAdapter;
    int width;

    Unbinder unbinder;
    /**
     * Last error code reported by the location listener, -1 until an error arrives. It is handed
     * to startSetting when the open-settings text is tapped.
     */
    int errorCodeLocation = -1;
    /**
     * Index of the next page to request. Only setmAdapter advances it and only toSet resets it.
     * getInfo treats page 0 as the first load, so an empty first page shows the "no more" ripple.
     */
    int page = 0;

    private String perm = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Super likes left, refreshed from each user-list response. A swipe up takes one off at once,
     * and getObserver gives it back if the request fails.
     */
    private int count = 0;
    /**
     * True only while the fragment is resumed and visible to the user. showMatchDialogHelper reads
     * it before posting the match dialog.
     */
    private boolean isDialog = false;
    /**
     * Source of view ids for the floating icons made by addView. It starts at 100000 and goes up
     * by one per animation.
     */
    int id = 100000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for fine location as soon as the fragment is created, with request code 0 and the
        // shown rationale text.
        EasyPermissions.requestPermissions(this, "她趣为您推荐附近有趣的小姐姐，需要获取您的位置信息。", 0, perm);
        mSPHelper = SPHelper.getInstence(getActivity());
    }

    public static CardFragment newInstance() {
        Bundle args = new Bundle();
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_car, container, false);
        width = AppUtil.getHeight(getActivity()) / 2;
        unbinder = ButterKnife.bind(this, view);
        // Shows the searching ripple before any location exists. It must follow bind because it
        // touches the bound views.
        setRipple(0);//初始化
        init();
        // Runs after init because init creates mLocation. Calling it earlier would dereference
        // null.
        setLocation(1);
        return view;
    }

    void init() {
        // Card area is the screen height minus 48dp, split into 61 equal parts: 8 go to bottom
        // padding and 53 to the card. For 1220 px, 1220/61 = 20, so padding is 160 and card height
        // is 1060. Integer division drops any remainder.
        int mCardsViewHeight = AppUtil.getHeight(getActivity()) - AppUtil.dpToPx(getActivity(), 48);
        int bottomPadding = (mCardsViewHeight / 61) * 8;
        int itemHeight = (mCardsViewHeight / 61) * 53;
        mCardsView.setPadding(0, 0, 0, bottomPadding);
        mCardsView.setmItemWidth(AppUtil.getWidth(getActivity()));
        mCardsView.setmItemHeight(itemHeight);
        mLocation = new YGLocationUtil(getActivity(), onLocationListener);
        mCardsView.addOnCardSwipedListener(this);
        // Upward swipes start disabled. updateSuperLike enables them only when the budget and the
        // top card allow a super like.
        mCardsView.setUp(false);
        mCardsView.setDown(false);
        mAdapter = new CardAdapter();
        mCardsView.setAdapter(mAdapter);
    }

    void setPermission() {
        // The visibility check makes repeat calls cheap and avoids stopping the ripple again.
        if (rlPermission.getVisibility() != View.VISIBLE) {
            rlPermission.setVisibility(View.VISIBLE);
            rlCar.setVisibility(View.GONE);
            llRipple.setVisibility(View.GONE);
            rippleBackground.stopRippleAnimation();
        }
    }

    void setCar() {
        if (rlCar.getVisibility() != View.VISIBLE) {
            rlCar.setVisibility(View.VISIBLE);
            rlPermission.setVisibility(View.GONE);
            llRipple.setVisibility(View.GONE);
            rippleBackground.stopRippleAnimation();
        }
    }

    /**
     * type 1 selects the "no more nearby" message and shows the link to settings. Any other type
     * shows the searching message. No network overrides both and hides the link.
     */
    void setRipple(int type) {
        // The ripple animation starts only on the change to visible, so repeat calls only update
        // the text.
        if (llRipple.getVisibility() != View.VISIBLE) {
            llRipple.setVisibility(View.VISIBLE);
            rippleBackground.startRippleAnimation();
            rlCar.setVisibility(View.GONE);
            rlPermission.setVisibility(View.GONE);
        }
        String message;
        if (!NetworkUtils.isConnected(getActivity())) {
            message = "当前网络不可用...";
            llToUpdateSet.setVisibility(View.GONE);
        } else if (type == 1) {
            message = "附近没有更多的小姐姐了...";
            llToUpdateSet.setVisibility(View.VISIBLE);
        } else {
            message = "正在查找附近的小姐姐...";
            llToUpdateSet.setVisibility(View.GONE);
        }
        tvFounding.setText(message);
    }

    /**
     * type is only logged. With a fix already stored it fetches directly; otherwise locating
     * starts and onLocationChange calls getInfo once the fix arrives.
     */
    private void setLocation(final int type) {
        LogUtils.i(TAG, type + "------------------------>锁setLocation" + page + "<-----" + mLocation.isLocation());
        if (mLocation.isLocation()) {
            getInfo();
        } else {
            mLocation.startLocation();
        }
    }

    @OnClick({R.id.tv_openSetting, R.id.iv_left, R.id.rl_super_like, R.id.iv_right, R.id.ll_toUpdateSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_openSetting://打开定位
                mLocation.startSetting(errorCodeLocation);
                break;
            case R.id.iv_left:
                //点击无
                mCardsView.removeCover(StackCardsView.SWIPE_LEFT);
                break;
            // updateSuperLike returns true only when budget remains and the top card can be
            // super-liked. In that case, the first time ever, an intro dialog is shown and the
            // swipe waits for its button.
            case R.id.rl_super_like:
                if (updateSuperLike()) {
                    if (mSPHelper.isFirstUp()) {
                        mSPHelper.setIsFirstUp(false);
                        String name = "";
                        if (entity != null) {
                            name = entity.getNickname();
                        }
                        if (dialogSuperCardNew == null) {
                            dialogSuperCardNew = new DialogSuperCardNew(getActivity());
                        }
                        dialogSuperCardNew.show(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogSuperCardNew.dismiss();
                                mCardsView.removeCover(StackCardsView.SWIPE_UP);
                            }
                        }, ivSuperLike, name);
                        // Returning here leaves the card in place until the dialog's button
                        // removes it upward.
                        return;
                    }
                }
                mCardsView.removeCover(StackCardsView.SWIPE_UP);
                break;
            case R.id.iv_right:
                //点击有
                mCardsView.removeCover(StackCardsView.SWIPE_RIGHT);
                break;
            case R.id.ll_toUpdateSet:
                SettingActivity.start(getActivity());
                break;
        }
    }

    /**
     * Animates a copy of the super-like icon from the button's on-screen spot inside rlCar: it
     * rises, fades and grows fourfold over one second, then is removed. The button stays
     * unclickable and hidden for that time, so a second tap cannot start an overlapping animation.
     */
    void addView() {
        rlSuperLike.setClickable(false);
        int[] location = new int[2];
        ivSuperLike.getLocationOnScreen(location);
        final int x = location[0];
        // Turns the screen y into a top margin within rlCar by subtracting the status bar height
        // and 48dp.
        final int y = location[1] - AppUtil.getBarHeight() - AppUtil.dpToPx(getActivity(), 48);
        LogUtils.i("weizhi", x + "<-->" + y);
        final ImageView imageView = new ImageView(getActivity());
        imageView.setId(id++);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_like));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = y;
        params.leftMargin = x;
        imageView.setLayoutParams(params);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        LogUtils.i("weizhi", -AppUtil.px2dp(getActivity(), y / 2) + "<-->" + y);
        // The rise distance is y/2 passed through px2dp and used as the delta. For example, y =
        // 800 gives 400, which becomes 200 at a density of 2, so the icon moves up 200.
        TranslateAnimation transAni = new TranslateAnimation(0, 0, 0, -AppUtil.px2dp(getActivity(), y / 2));
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 4f, 1f, 4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        transAni.setRepeatCount(0);
        transAni.setFillAfter(true);
        // false lets each child keep its own interpolator; the 1000 ms duration set below applies
        // to all three.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(transAni);
        set.addAnimation(alpha);
        set.addAnimation(scaleAnimation);
        set.setDuration(1000);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted instead of done inline, so the view leaves its parent after
                // the current animation callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        rlCar.removeView(imageView);
                    }
                });
                // Brings back the real button and its click once the copy has finished.
                ivSuperLike.setVisibility(View.VISIBLE);
                rlSuperLike.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlCar.addView(imageView);
        ivSuperLike.setVisibility(View.GONE);
        imageView.startAnimation(set);

    }

    /**
     * Receives fixes and errors from the locating helper created in init.
     */
    LocationController.OnLocationListener onLocationListener = new LocationController.OnLocationListener() {
        @Override
        public void onLocationChange(AMapLocation location) {
            if (location != null) {
                LogUtils.i(TAG, location.getLatitude() + "<---->" + location.getLongitude());
                // Only the first fix is stored: coordinates, city, and address, which is also
                // saved to preferences. It then shows the searching ripple and fetches cards.
                // Later fixes are ignored.
                if (!mLocation.isLocation()) {
                    mLocation.setLAT(location.getLatitude());
                    mLocation.setLONG(location.getLongitude());
                    mLocation.setArea(location.getCity());
                    mLocation.setAddress(location.getAddress());
                    LogUtils.i(TAG, "-------------------->" + location.getAddress());
                    mSPHelper.setAddress(location.getAddress());
                    setRipple(0);
                    getInfo();
                }
                // Locating stops after any non-null result, stored or not.
                mLocation.stopLocation();
            } else {
                LogUtils.i(TAG, "定位返回为null");
            }
        }

        @Override
        public void onLocationError(int errorCode, String errorInfo) {
            LogUtils.i(TAG, errorCode + "<---->" + errorInfo);
            errorCodeLocation = errorCode;
            // Codes 4 and 2 keep the searching ripple. Any other code shows the permission panel,
            // whose open-settings text passes this code on.
            if (errorCode == 4 || errorCode == 2) {
                setRipple(0);
            } else {
                setPermission();
            }
        }
    };

    /**
     * Allows only one user-list request at a time. Both callbacks clear it, so a failed request
     * does not block later ones.
     */
    boolean isGetInfo = false;

    private void getInfo() {
        if (isGetInfo) {
            LogUtils.i(TAG, "多次加载停留");
        } else {
            isGetInfo = true;
            final ExceptionObserver<CardEntity> observer = new ExceptionObserver<CardEntity>(false) {
                @Override
                public void onError(int code, Throwable e) {
                    LogUtils.i(TAG, "锁setLocation" + page);
                    if (mAdapter.getCount() == 0) {
                        setRipple(1);
                    }
                    isGetInfo = false;
                }

                @Override
                public void onResult(BaseResult<CardEntity> response) {
                    LogUtils.i(TAG, "锁setLocation" + page);
                    // Status "2" asks the main activity for its review dialog, and the response is
                    // still processed.
                    if ("2".equals(response.getStatus())) {
                        ((MainActivity) getActivity()).showReviewDialog();
                    }
                    if (response.getCode() == 0) {
                        // The super-like budget is replaced by the server's figure on every
                        // successful response.
                        count = response.getData().getUser_info().getSuperlike_count();
                        // An empty first page shows "no more". An empty later page leaves the
                        // current cards alone. A non-zero code shows "no more" only when the stack
                        // is already empty.
                        if (page == 0) {
                            if (response.getData().getUser_list() != null && response.getData().getUser_list().size() > 0) {
                                setmAdapter(response.getData().getUser_list());
                            } else {
                                setRipple(1);
                            }
                        } else {
                            if (response.getData().getUser_list() != null && response.getData().getUser_list().size() > 0) {
                                setmAdapter(response.getData().getUser_list());
                                setCar();
                            }
                        }
                    } else {
                        if (mAdapter.getCount() == 0) {
                            setRipple(1);
                        }
                    }
                    isGetInfo = false;
                }
            };
            addDisposable(observer);
            // Sends token, page, longitude, latitude and the stored area and address. Coordinates
            // go as strings built by concatenation.
            CarApi.getInstance().userList(mSPHelper.getToken(), page, "" + mLocation.getLONG(), "" + mLocation.getLAT(), mLocation.getArea(), mLocation.getAddress(), observer);
        }
    }

    /**
     * Card items are built on the io thread and appended on the main thread. page advances only
     * after the append, so a failed or empty load asks for the same page again. The work is
     * disposed with the fragment, so no append reaches unbound views.
     */
    private void setmAdapter(List<UserListEntity> list) {
        addDisposable(Observable.just(list).map(new Function<List<UserListEntity>, List<ImageCardItem>>() {
            @Override
            public List<ImageCardItem> apply(@NonNull List<UserListEntity> userListEntities) throws Exception {
                List<ImageCardItem> list = new ArrayList<>();
                for (UserListEntity userListEntity : userListEntities) {
                    list.add(new ImageCardItem(getActivity(), userListEntity));
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImageCardItem>>() {
            @Override
            public void accept(List<ImageCardItem> imageCardItems) throws Exception {
                mAdapter.appendItems(imageCardItems);
                // The top card's entity is read after the append, so the super-like button
                // reflects whichever card sits first.
                entity = mAdapter.getItem(0);
                updateSuperLike();
                page++;
                setCar();
            }
        }));
    }

    /**
     * Forwards the position to the top card's image. The stack must hold at least one item, since
     * item 0 is cast directly.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update")
    public void update(int position) {
        ImageCardItem item = (ImageCardItem) mAdapter.getBaseCardItem(0);
        item.setImageView(position);
    }

    /**
     * Reloads when no adapter exists yet or ten or fewer cards remain.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "reToLoad")
    public void reToLoad(String s) {
        LogUtils.i(TAG, "网络--------------------");
        if (mAdapter == null || mAdapter.getCount() <= 10) {
            LogUtils.i(TAG, "网络--------------------》》》》》》》》》》》》》》");
            setLocation(3);
        }
    }

    /**
     * After 500 ms, "1" swipes the top card left, "2" right and "3" up; other strings do nothing.
     * A null pointer during the swipe is caught and printed.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "like")
    public void like(final String s) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (s.equals("1")) {
                        mCardsView.removeCover(StackCardsView.SWIPE_LEFT);
                    } else if (s.equals("2")) {
                        mCardsView.removeCover(StackCardsView.SWIPE_RIGHT);
                    } else if (s.equals("3")) {
                        mCardsView.removeCover(StackCardsView.SWIPE_UP);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }

    /**
     * "1" empties the stack. Any other value shows the searching ripple and, 3 s later, resets
     * page to 0 and locates again, so loading restarts from the first page.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "toSet")
    public void toSet(String s) {
        if ("1".equals(s)) {
            mAdapter.clear();
        } else {
            setRipple(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 0;
                    setLocation(4);
                }
            }, 3000);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "toShowMatchDialog")
    public void toShowMatchDialog(String s) {
        showMatchDialogHelper(500);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "removeMatchDialog")
    public void removeMatchDialog(String s) {
        if (matchDialog != null) {
            matchDialog.remove(s);
        }
    }

    /**
     * isDialog is checked when the post is made, not when it runs. The dialog is created once and
     * reused.
     */
    private void showMatchDialogHelper(int delayMillis) {
        if (getActivity() != null && isDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (matchDialog == null) {
                        matchDialog = new MatchDialog(getActivity());
                    }
                    matchDialog.showDialog();
                }
            }, delayMillis);
        }
    }

    MatchDialog matchDialog;//匹配弹窗
    MoreDialog moreDialog;//更多弹窗

    /**
     * Created on first use and then reused for later calls.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog(getActivity());
        }
        moreDialog.show();
    }

    CarDialog carDialog;

    /**
     * isLeft chooses which first-swipe hint the reused dialog shows.
     */
    private void showCarDialog(boolean isLeft) {
        if (carDialog == null) {
            carDialog = new CarDialog(getActivity());
        }
        carDialog.show(isLeft);
    }

    DialogSuperCard dialogSuperCard;
    DialogSuperCardNew dialogSuperCardNew;

    /**
     * Reloads the user's own avatar into the centre of the ripple on each resume. If the fragment
     * is user-visible, it also allows and posts the match dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (centerImage != null) {
            ImageLoad.getInstance().LoadCircleImage(getActivity(), mSPHelper.getAvatarUrl(), centerImage);
        }
        if (getUserVisibleHint()) {
            isDialog = true;
            showMatchDialogHelper(500);

        }
    }

    /**
     * Pager visibility changes switch isDialog on or off, and becoming visible also posts the
     * match dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isDialog = true;
            showMatchDialogHelper(500);
        } else {
            isDialog = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here stops later event-bus requests from showing the match dialog while paused.
        isDialog = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. mLocation is not stopped here because it lives until
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "停止定位");
        // Locating is stopped here because mLocation belongs to the fragment, not to its view.
        mLocation.stopLocation();
    }

    UserListEntity entity;

    /**
     * When count is 0 or less, upward swipes are off and the icon only reflects the card: active
     * if super_like is 0, grey otherwise, none without a card. When count is positive, super_like
     * 0 enables the up swipe, shows the active icon and returns true. A grey card or no card
     * disables the up swipe. Only that one case returns true.
     */
    private boolean updateSuperLike() {
        boolean flag = false;
        if (count <= 0) {
            mCardsView.setUp(false);
            //加超级喜欢的头像
            if (entity != null) {
                LogUtils.i("duixiang", "1不为空" + entity.getNickname() + "<-->" + entity.getSuper_like());
                //超级喜欢的头像
                if (entity.getSuper_like() == 0) {
                    //可超级喜欢
                    ivSuperLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_like));
                } else {
                    //不可超级喜欢
                    ivSuperLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_like_nor));
                }
            } else {
                LogUtils.i("duixiang", "2为空");
                //无头像
                ivSuperLike.setImageDrawable(null);
            }
        } else {
            if (entity != null) {
                LogUtils.i("duixiang", "11不为空" + entity.getNickname() + "<-->" + entity.getSuper_like());
                //超级喜欢的头像
                if (entity.getSuper_like() == 0) {
                    //可超级喜欢
                    mCardsView.setUp(true);
                    flag = true;
                    ivSuperLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_like));
                } else {
                    //不可超级喜欢
                    mCardsView.setUp(false);
                    ivSuperLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_like_nor));
                }
            } else {
                LogUtils.i("duixiang", "22为空");
                mCardsView.setUp(false);
                //无头像
                ivSuperLike.setImageDrawable(null);
            }
        }
        return flag;
    }

    /**
     * On an error or a non-zero code, the super like taken off in onCardDirection is added back
     * and the button is redrawn. Code 0 keeps the decrement.
     */
    private ExceptionObserver<String> getObserver() {
        return new ExceptionObserver<String>() {
            @Override
            public void onError(int code, Throwable e) {
                count++;
                updateSuperLike();
            }

            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                } else {
                    count++;
                    updateSuperLike();
                }
            }
        };
    }

    /**
     * For an upward swipe that returns the card to its place, DialogSuperCard shows only when no
     * budget remains, a card exists and its super_like is 0.
     */
    @Override
    public void onCardToInit(int direction) {
        if (direction == StackCardsView.SWIPE_UP) {// 返回原位-
            //累计次数或无超级喜欢
            if (count > 0 || entity == null || entity.getSuper_like() != 0) {
            } else {
                //显示弹窗
                if (dialogSuperCard == null) {
                    dialogSuperCard = new DialogSuperCard(getActivity());
                }
                dialogSuperCard.show();
            }
        }
    }

    /**
     * Goes up on each direction callback and only appears in the log.
     */
    int swipeCount = 0;

    /**
     * type separates button taps from gestures. Only gestures show the one-time left or right hint
     * dialogs, while button taps and gestures both count toward the fling total.
     */
    @Override
    public void onCardDirection(View view, int type, int direction) {
        LogUtils.i("duixiang", "----------" + swipeCount++ + "-----------");
        UserListEntity entity = getCardEntity(view);
        switch (direction) {
            case StackCardsView.SWIPE_LEFT:
                //左划
                if (type != StackCardsView.TYPE_BUTTON) {
                    //首次向左滑动
                    if (mSPHelper.IsFirstLeft()) {
                        showCarDialog(true);
                        mSPHelper.setIsFirstLeft(false);
                    }

                }
                mSPHelper.setFlingNum();
                //如果flingNum = 20 提示设置进一步条件
                if (mSPHelper.getFlingNum() == 20) {
                    showMoreDialog();
                }
                if (entity != null) {
                    int id = entity.getId();
                    // Sent without an observer, so its result is not handled here.
                    CarApi.getInstance().disLikeLeft(mSPHelper.getToken(), id);
                }
                break;
            case StackCardsView.SWIPE_RIGHT:
                //右划
                if (type != StackCardsView.TYPE_BUTTON) {
                    //首次向右滑动
                    if (mSPHelper.isFirstRight()) {
                        showCarDialog(false);
                        mSPHelper.setIsFirstRight(false);
                    }
                }
                mSPHelper.setFlingNum();
                //如果flingNum = 20 提示设置进一步条件
                if (mSPHelper.getFlingNum() == 20) {
                    showMoreDialog();
                }
                if (entity != null) {
                    int id = entity.getId();
                    CarApi.getInstance().likeRight(mSPHelper.getToken(), id);
                }
                break;
            case StackCardsView.SWIPE_UP:
                //超级喜欢
                addView();
                int id = -1;
                if (entity != null) {
                    id = entity.getId();
                }
                if (id != -1) {
                    // The budget is taken off before the server answers; getObserver's callbacks
                    // give it back on failure.
                    count--;
                    ExceptionObserver<String> observer = getObserver();
                    addDisposable(observer);
                    CarApi.getInstance().superLike(mSPHelper.getToken(), id, 1,0,0,0, observer);
                }
                break;

        }
        // The field is replaced by what the adapter returns for the swiped entity, and the
        // super-like button is redrawn for it.
        this.entity = mAdapter.getItem(entity);
        updateSuperLike();
    }

    /**
     * Reads the entity from the view's ViewHolder tag, or returns null when the tag is anything
     * else.
     */
    public UserListEntity getCardEntity(View view) {
        Object tag = view.getTag();
        UserListEntity entity = null;
        if (tag instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder vh = (ImageCardItem.ViewHolder) tag;
            entity = vh.entity;
        }
        return entity;

    }

    @Override
    public void onCardDismiss(View view, int direction) {
        // The dismissed card is always at index 0. Exactly ten left triggers one more fetch, and
        // none left shows "no more".
        mAdapter.remove(0);
        if (mAdapter.getCount() == 10) {
            //额外定位一次
            setLocation(2);
        } else if (mAdapter.getCount() == 0) {
            setRipple(1);
        }
    }

    /**
     * Fades in the label for the drag direction in step with progress and hides the other two.
     * Progress of 0 or less hides all three.
     */
    @Override
    public void onCardScrolled(View view, float progress, int direction) {
        Object tag = view.getTag();
        if (tag instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder vh = (ImageCardItem.ViewHolder) tag;
            if (progress > 0) {
                switch (direction) {
                    case StackCardsView.SWIPE_LEFT:
                        vh.left.setAlpha(progress);
                        vh.right.setAlpha(0);
                        vh.up.setAlpha(0);
                        break;
                    case StackCardsView.SWIPE_RIGHT:
                        vh.right.setAlpha(progress);
                        vh.left.setAlpha(0);
                        vh.up.setAlpha(0);
                        break;
                    case StackCardsView.SWIPE_UP:
                        vh.up.setAlpha(progress);
                        vh.left.setAlpha(0);
                        vh.right.setAlpha(0);
                        break;
                }
            } else {
                vh.left.setAlpha(0);
                vh.right.setAlpha(0);
                vh.up.setAlpha(0);
            }
        }
    }
}
