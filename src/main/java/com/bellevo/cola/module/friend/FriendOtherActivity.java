/*
 * Shows one user's profile header and their posts in a list that supports pull-to-refresh and
 * load-more. The list also handles likes, comments, reports, blocking and deleting. onCreate binds
 * the views, installs the listeners and the list, then reads the target user id from the intent.
 * On the first window focus, getMyData loads the profile into the adapter, and only a successful
 * profile response starts the first page request through loadDataFresh. The page field holds the
 * paging position and is shared by refresh and load-more. Detail screens report changes back
 * through mIntentlistener, whose callbacks patch adapter items by position.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.FriendCicleOtherListAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleListEntity;
import com.bellevo.cola.entity.CicleUserDataEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleDetailIntentListener;
import com.bellevo.cola.listener.CicleListListener;
import com.bellevo.cola.listener.CicleOtherListHeadListener;
import com.bellevo.cola.listener.CicleReportListener;
import com.bellevo.cola.module.lala.activity.PersonalDetailsActivity;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.AlertDialog;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.MyLinearLayoutManager;
import com.bellevo.cola.widget.RecyViewFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the profile entity, paging counter and list adapters as fields, so network callbacks and
 * dialogs can update the same screen state.
 */
public class FriendOtherActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.image_like)
    ImageView imageLike;

    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.recyview_friend)
    LRecyclerView recyviewFriend;
    @BindView(R.id.rl_error)
    RelativeLayout rl_error;

    /**
     * Number of posts asked for per request, sent as limit_page.
     */
    final int page_num = 10;
    /**
     * Zero-based index of the next page to request, sent as start_page. It only advances when a
     * non-empty page arrives, so a first load that fails or comes back empty leaves it at 0 and
     * shows the error view.
     */
    int page = 0;
    /**
     * Id of the profile owner, taken from the "user_id" extra and sent with both the profile and
     * the post requests.
     */
    String muser_id;

    /**
     * Stops the profile from loading again each time the window regains focus, for example after
     * returning from a dialog or another screen.
     */
    private boolean isOver = false;//判断是否执行过onWindowFocusChanged里的init方法


    FriendCicleOtherListAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    MyLinearLayoutManager layoutManager;
    AlertDialog mAlertView;
    CicleDetailIntentListener mIntentlistener;
    /**
     * Stays null until the profile request returns code 0, which is why the click handlers check
     * it before use.
     */
    CicleUserDataEntity muserEntity = null;

    /**
     * The NEW_TASK flag lets callers start this screen from a context that is not an Activity. The
     * id travels as the "user_id" extra that getintentdata reads.
     */
    public static void startFriendOtherActivity(Context mContext, String user_id) {
        Intent intent = new Intent(mContext, FriendOtherActivity.class);
        intent.putExtra("user_id", user_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cicle_other);
        // Binding has to happen before initTitle and initRecyView, because both attach listeners
        // to the bound views.
        mUnbinder = ButterKnife.bind(this);

        initTitle();
        initIntentListener();

        initRecyView();
        initPushLayout();


        // muser_id is set here, before any request. Requests only begin after the first window
        // focus, so getMyData always sees the id.
        getintentdata();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The profile request runs at the first focus gain rather than in onCreate; the flag then
        // blocks every later call.
        if (!isOver) {
            getMyData();
            isOver = true;
        }
    }

    /**
     * Requests page `page` of the user's posts. A non-empty result is handed to mAdapter.add and
     * advances page. An empty result on page 0 shows the error view; an empty result on a later
     * page marks the list as having no more. For example, with page 2 and ten posts returned,
     * add(2, data) runs and the next load-more sends start_page=3.
     */
    private void loadDataFresh() {
        ExceptionObserver<List<CicleListEntity>> observer = new ExceptionObserver<List<CicleListEntity>>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
                // Passing 0 ends the refresh or load-more spinner without counting any new rows.
                recyviewFriend.refreshComplete(0);
                // A failure on the first page leaves nothing to show, so the error layout is
                // shown. On later pages the posts already loaded stay visible.
                if (page == 0) {
                    rl_error.setVisibility(View.VISIBLE);
                } else {
                    rl_error.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(BaseResult<List<CicleListEntity>> t) {
                LogUtils.i(TAG, "ok");
                if (t.getData() != null && t.getData().size() > 0) {
                    if (page == 0) {
                        // Load-more is turned back on once the first page has items, because an
                        // earlier empty page may have set the list to no-more.
                        mAdapter.add(page, t.getData());
                        recyviewFriend.refreshComplete(t.getData().size());
                        recyviewFriend.setLoadMoreEnabled(true);
                    } else {
                        recyviewFriend.refreshComplete(t.getData().size());
                        mAdapter.add(page, t.getData());

                    }
                    // Only a non-empty page moves the counter forward, so a failed load-more asks
                    // for the same page again.
                    page++;
                } else {
                    recyviewFriend.refreshComplete(0);
                    if (page == 0) {
                        rl_error.setVisibility(View.VISIBLE);
                    } else {
                        // An empty later page means the end was reached, and the footer switches
                        // to its no-more state.
                        recyviewFriend.setNoMore(true);
                        rl_error.setVisibility(View.GONE);


                    }

                }
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        };
        // The observer is registered with the activity before the request is sent.
        addDisposable(observer);


        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("start_page", page + "");
        map.put("limit_page", page_num + "");
        map.put("user_id", muser_id);
        FriendApi.getInstance().CicleFresh(map, observer);
    }

    //获取个人数据
    private void getMyData() {
        // On any error the screen closes, since the list cannot be shown without the profile.
        ExceptionObserver<CicleUserDataEntity> observer = new ExceptionObserver<CicleUserDataEntity>() {
            @Override
            public void onError(int code, Throwable e) {
                finish();
            }

            @Override
            public void onResult(BaseResult<CicleUserDataEntity> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    muserEntity = t.getData();
                    // The profile is wrapped in a list entity and given to the adapter through
                    // setData. Its header callbacks handle back and love.
                    CicleListEntity entity = new CicleListEntity();
                    entity.cicleUserDataEntity = muserEntity;
                    mAdapter.setData(entity);
                    recyviewFriend.refreshComplete(1);
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                    // The block/report button appears only when the profile id is neither 1 nor
                    // the logged-in user's id. The -1 passed to getUserId is the fallback value.
                    if (1 != muserEntity.id && muserEntity.id != SPHelper.getInstence(getmContent()).getUserId(-1)) {
                        ivEdit.setVisibility(View.VISIBLE);
                    } else {
                        ivEdit.setVisibility(View.GONE);
                    }


                    changeLikeType();
                    // Posts are requested only after the profile succeeds, so the header and the
                    // like icon are already set when the list fills.
                    loadDataFresh();



                } else {
                    // A non-zero code shows a toast and closes the screen.
                    ToastUtil.show("信息获取失败");
                    finish();
                }


            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("user_id", muser_id);
        FriendApi.getInstance().CicleUserData(map, observer);
    }

    private void getintentdata() {
        muser_id = getIntent().getStringExtra("user_id");
    }

    private void initRecyView() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        ((DefaultItemAnimator) recyviewFriend.getItemAnimator()).setSupportsChangeAnimations(false);
        // Every position these callbacks receive is used directly as an index into
        // mAdapter.getData().
        mAdapter = new FriendCicleOtherListAdapter(getmContent(), new CicleListListener() {
            @Override
            public void user_like_click(int position) {
                userLike(position);
            }

            @Override
            public void user_comment_click(int position) {
                // The detail screen gets this position and mIntentlistener, so it can report
                // comment and like changes back to the same row.
                FriendDetailActivity.startFriendDetailActivity(getmContent(),
                        mAdapter.getData().get(position).id, true, false, position, mIntentlistener);
            }

            @Override
            public void user_delet(int position) {

            }

            @Override
            public void user_shield(int position) {

            }

            @Override
            public void user_report(int position) {
                // The user's own post offers a delete sheet. Any other post offers block/report
                // with type 1, where position is a list index.
                if (mAdapter.getData().get(position).uid == SPHelper.getInstence(getmContent()).getUserId(-1)) {
                    showDeletDialog(position);
                } else {
                    showShieldDialog(1, position);
                }
            }

            @Override
            public void playvideo(int position) {
                VideoPlayActivity.startVideoPlayActivity(getmContent(), mAdapter.getData().get(position).video_url);
            }

            @Override
            public void clickItem(int position) {
                FriendDetailActivity.startFriendDetailActivity(getmContent(),
                        mAdapter.getData().get(position).id, true, false, position, mIntentlistener);
            }

            @Override
            public void clickImage(int cicleposition, int imageposition) {
                // Gathers the URLs of every image in the tapped post and opens the pager at the
                // image that was tapped.
                ArrayList<String> url = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().get(cicleposition).img_arr.size(); i++) {
                    url.add(mAdapter.getData().get(cicleposition).img_arr.get(i).url);
                }
                ImagePagerActivity.startImagePagerActivity(getmContent(), url, imageposition);
            }

            @Override
            public void clickIcon(int position) {
            }
        }, new CicleOtherListHeadListener() {

            @Override
            public void backclick() {
                finish();
            }

            // Opens the personal details screen for the profile owner. This header exists only
            // after getMyData has set muserEntity.
            @Override
            public void loveclick() {
                //喜欢他/她
                PersonalDetailsActivity.start(FriendOtherActivity.this, muserEntity.id + "");
            }
        });

        // The wrapper adds the refresh header and load-more footer around mAdapter, so the
        // positions it reports include those extra rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        recyviewFriend.setLayoutManager(layoutManager);
        recyviewFriend.setLoadMoreFooter(new RecyViewFooter(getmContent()));
        recyviewFriend.setHasFixedSize(true);
        recyviewFriend.setAdapter(mLRecyclerViewAdapter);

        recyviewFriend.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }


            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // Turns the holder position into a data index by subtracting one leading row and
                // the wrapper's header view count. For example, pos 3 with no header views gives
                // index 2.
                FriendDetailActivity.startFriendDetailActivity(getmContent(),
                        mAdapter.getData().get(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount()).id, false,
                        false, pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount(), mIntentlistener);
            }
        });


    }

    private void initPushLayout() {
        // Pull-to-refresh restarts from page 0, while load-more continues from the current page
        // value.
        recyviewFriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh();
            }
        });

        recyviewFriend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.i("==============");
                loadDataFresh();
            }
        });
    }


    /**
     * Turns load-more back on, since a no-more state may have disabled it. It then scrolls to the
     * top and resets paging, so the response is added as page 0.
     */
    private void fresh() {
        recyviewFriend.setLoadMoreEnabled(true);
        recyviewFriend.scrollToPosition(0);
        page = 0;
        loadDataFresh();
    }


    private void initTitle() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        imageLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends the love request only after the profile has loaded and is not yet liked.
                // Once like is 1, further taps do nothing.
                if (muserEntity != null && muserEntity.like == 0) {
                    userLove();
                }
            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 blocks or reports the user. Here the position argument carries the user
                // id rather than a list index.
                if (muserEntity != null)
                    showShieldDialog(0, muserEntity.id);
            }
        });


    }


    private void initIntentListener() {
        mIntentlistener = new CicleDetailIntentListener() {
            @Override
            public void userComment(int position) {
                // Called after a comment is posted in the detail screen. It bumps that post's
                // count and redraws only its row.
                mAdapter.getData().get(position).comment_num++;
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void userCommentDelet(int position, int num) {
                // Subtracts only when the count is at least num, so the count never goes negative.
                // For example, 3 with num 5 stays 3.
                if (mAdapter.getData().get(position).comment_num >= num) {
                    mAdapter.getData().get(position).comment_num = mAdapter.getData().get(position).comment_num - num;
                }
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void userLove(int position) {
                //喜欢她
                mAdapter.notifyDataSetChanged();
                // Mirrors a successful userLove: it marks the profile as liked, refreshes the icon
                // and tags every loaded post with relation_type "like".
                if (muserEntity != null) {
                    muserEntity.like = 1;
                    changeLikeType();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).relation_type = "like";
                    }
                    mAdapter.notifyDataSetChanged();


                }


            }

            @Override
            public void userFabu(int position) {
                // Flips is_like and moves like_num by one in the same direction, matching the
                // toggle in userLike. For example, is_like 0 with 7 likes becomes is_like 1 with
                // 8.
                if (mAdapter.getData().get(position).is_like == 0) {
                    mAdapter.getData().get(position).is_like = 1;
                    mAdapter.getData().get(position).like_num = mAdapter.getData().get(position).like_num + 1;
                } else {
                    mAdapter.getData().get(position).is_like = 0;
                    mAdapter.getData().get(position).like_num = mAdapter.getData().get(position).like_num - 1;
                }
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void userFresh(boolean need, int position) {
                if (need) {
                    // forceToRefresh starts a programmatic pull-to-refresh when the detail screen
                    // asks for a reload.
                    recyviewFriend.forceToRefresh();
                }
            }

            @Override
            public void userDelet(int position) {
                userDeletFresh(position);
            }

            @Override
            public void userShield(int position) {
                // Blocking from the detail screen closes this profile too.
                finish();
            }
        };
    }


    /**
     * Reports either the user (type 0, where position is the user id) or the post at index
     * position (any other type), with the chosen reason. On code 0 a confirmation dialog is shown
     * and dismissed after 2000 ms.
     */
    private void userReport(int type, int position, String reason) {


        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    final CommonDialog mdialog = new CommonDialog(getmContent());
                    mdialog.show();
                    mdialog.SetContent("已举报");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mdialog.dismiss();
                        }
                    }, 2000);
                }

            }
        };
        addDisposable(observer);


        // For example, type 1 with position 4 sends target "circle" and the id of
        // getData().get(4). Type 0 with position 57 sends target "user" and "57".
        FriendApi.getInstance().complain(SPHelper.getInstence(getmContent()).getToken(), type == 0 ? "user" : "circle",
                type == 0 ? "" + position : "" + mAdapter.getData().get(position).id,
                reason,
                0, observer);
    }


    /**
     * Deletes the post at this index on the server. On code 0 it shows a dialog, then after 1000
     * ms removes the row locally and dismisses the dialog.
     */
    private void userDelet(final int position) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    final CommonDialog mdialog = new CommonDialog(getmContent());
                    mdialog.show();
                    mdialog.SetContent("已删除");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userDeletFresh(position);
                            mdialog.dismiss();
                        }
                    }, 1000);
                }

            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        // The post id is read when the request is built, using the index the sheet was opened
        // with.
        map.put("circle_id", mAdapter.getData().get(position).id + "");
        FriendApi.getInstance().UserListDelet(map, observer);
    }

    /**
     * Blocks a user. Type 0 uses position as the user id; any other type uses the uid of the post
     * author at that index. Success closes the screen after a one-second confirmation.
     */
    private void userShildData(int type, final int position) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    final CommonDialog mdialog = new CommonDialog(getmContent());
                    mdialog.show();
                    mdialog.SetContent("已屏蔽");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mdialog.dismiss();
                            finish();
                        }
                    }, 1000);
                }

            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("user_id", type == 0 ? "" + position : mAdapter.getData().get(position).uid + "");
        FriendApi.getInstance().UserShield(map, observer);
    }

    /**
     * Toggles the like on one post. The local is_like and like_num change only after the server
     * returns code 0, so a failed request leaves the row as it was.
     */
    private void userLike(final int position) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {

                    if (mAdapter.getData().get(position).is_like == 0) {
                        mAdapter.getData().get(position).is_like = 1;
                        mAdapter.getData().get(position).like_num = mAdapter.getData().get(position).like_num + 1;
                    } else {
                        mAdapter.getData().get(position).is_like = 0;
                        mAdapter.getData().get(position).like_num = mAdapter.getData().get(position).like_num - 1;
                    }
                    mAdapter.notifyItemChanged(position);

                }

            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("circle_id", mAdapter.getData().get(position).id + "");
        FriendApi.getInstance().CicleLike(map, observer);
    }

    /**
     * Sends a love request for the profile owner with super_like "0". Success marks the profile
     * liked, switches the icon and sets relation_type "like" on every loaded post.
     */
    private void userLove() {
        if (muserEntity != null) {
            ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>(this) {
                @Override
                public void onError(int code, Throwable e) {
                    LogUtils.i(TAG, code + "-->错误");
                }

                @Override
                public void onResult(BaseResult<BaseResult> t) {
                    LogUtils.i(TAG, "ok");
                    // muserEntity is checked again because the response arrives later.
                    if (t.getCode() == 0 && muserEntity != null) {
                        muserEntity.like = 1;
                        changeLikeType();

                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            mAdapter.getData().get(i).relation_type = "like";
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };
            addDisposable(observer);
            Map<String, String> map = new HashMap<>();
            map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
            map.put("user_id", muserEntity.id + "");
            map.put("super_like", "0");
            FriendApi.getInstance().CicleLove(map, observer);
        }
    }


    /**
     * Hides the like icon when there is no profile, when its id is 1 or when it is the logged-in
     * user. Otherwise it shows the icon and picks the drawable from like, with 1 meaning already
     * liked.
     */
    private void changeLikeType() {
        if (muserEntity == null) {
            imageLike.setVisibility(View.GONE);
        } else if (1 == muserEntity.id || muserEntity.id == SPHelper.getInstence(getmContent()).getUserId(-1)) {
            imageLike.setVisibility(View.GONE);
        } else {
            imageLike.setVisibility(View.VISIBLE);
            if (muserEntity.like == 1) {
                imageLike.setImageResource(R.drawable.icon_bottle_like_nor);
            } else {
                imageLike.setImageResource(R.drawable.icon_bottle_like);
            }
        }
    }


    /**
     * Builds an alert with a single positive button that runs the given listener, and keeps the
     * dialog in mAlertView.
     */
    private void showCreateDialog(String title, String content, String confirmtext, View.OnClickListener listener) {
        mAlertView = new AlertDialog(getmContent()).builder()
                .setTitle(title)
                .setMsg(content)
                .setPositiveButton(confirmtext, listener);
        mAlertView.show();
    }

    /**
     * One-item sheet used for the user's own posts. Choosing the item calls userDelet with the
     * same index.
     */
    private void showDeletDialog(final int position) {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除动态", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userDelet(position);
                            }
                        }).show();
    }

    /**
     * The nickname in the first item comes from the profile for type 0 and from the post author
     * for other types. Blocking first asks for confirmation through showCreateDialog, while
     * reporting opens the reason sheet. Type and position are passed on unchanged.
     */
    private void showShieldDialog(final int type, final int position) {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("屏蔽 @" + (type == 0 ? muserEntity.nickname : mAdapter.getData().get(position).nickname) + " 的动态", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                showCreateDialog("", "您确定要屏蔽?", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        userShildData(type, position);
                                    }
                                });


                            }
                        }).addSheetItem("举报", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReport(type, position);
                            }
                        }).show();
    }


    /**
     * Each preset reason sends userReport right away with its own text. The last item instead
     * opens ReportTextActivity, which uses the same type-to-target mapping as userReport.
     */
    private void showReport(final int type, final int position) {
        new ActionSheetDialog(this).builder().setTitle(null, "请告诉我们举报原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport(type, position, "头像资料作假");
                            }
                        }).addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport(type, position, "骚扰广告");
                            }
                        }).addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.YELLOW, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userReport(type, position, "诈骗/托");
                    }
                }).addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.YELLOW, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userReport(type, position, "色情低俗");
                    }
                }).addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.YELLOW, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userReport(type, position, "恶意骚扰、不文明语言");
                    }
                }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.YELLOW, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ReportTextActivity.startReportTextActivity(getmContent(),
                                type == 0 ? "" + position : "" + mAdapter.getData().get(position).id,
                                type == 0 ? "user" : "circle", 0, new CicleReportListener() {
                                    @Override
                                    public void Success() {

                                    }
                                });
                    }
                }).show();
    }


    /**
     * Removes every loaded post whose uid matches the author of the post at position, then redraws
     * the whole list. For example, if posts 0 and 2 share that uid, both are removed and the old
     * post 1 becomes index 0.
     */
    private void userShieldFresh(int position) {
        // The uid is read before the loop, because the loop also removes the post at position
        // itself.
        int uid = mAdapter.getData().get(position).uid;

        List<CicleListEntity> posts = mAdapter.getData();
        // Removing through the iterator lets the list shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<CicleListEntity> iterator = posts.iterator(); iterator.hasNext(); ) {
            CicleListEntity item = iterator.next();
            if (item.uid == uid) {
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();


    }

    /**
     * Removes a single row by index and redraws the whole list, so the positions of later rows
     * shift down by one.
     */
    private void userDeletFresh(int position) {
        mAdapter.getData().remove(position);
        mAdapter.notifyDataSetChanged();


    }

}
