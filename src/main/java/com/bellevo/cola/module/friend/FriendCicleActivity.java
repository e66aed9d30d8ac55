/*
 * Shows a paged feed of posts filtered by a type chosen from a title popup, backed by a
 * pull-to-refresh list and the FriendApi service. onCreate binds views and builds the title bar,
 * the detail-screen callback, the loading view, the list and its refresh and load-more hooks; the
 * first page is only requested once the window first gains focus. Every fetch goes through
 * loadDataFresh, which reads the shared fields page, page_num and num_select, so refresh and type
 * changes must reset page before calling it. Like, delete, shield and report actions call the
 * server, then patch the adapter's data list in place by position.
 */
package com.bellevo.cola.module.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.FriendCicleListAdapter;
import com.bellevo.cola.adapter.TypeChangeAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.base.CommentConfig;
import com.bellevo.cola.entity.CicleListEntity;
import com.bellevo.cola.entity.CicleListTypeEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleBaseListener;
import com.bellevo.cola.listener.CicleDetailIntentListener;
import com.bellevo.cola.listener.CicleListListener;
import com.bellevo.cola.listener.CicleRealeaseListener;
import com.bellevo.cola.listener.CicleReportListener;
import com.bellevo.cola.listener.TypeSelectListener;
import com.bellevo.cola.util.AnimationCommon;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.LoadResultUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.AlertDialog;
import com.bellevo.cola.widget.CicleTypeSelectPop;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.MyLinearLayoutManager;
import com.bellevo.cola.widget.RecyViewErroView;
import com.bellevo.cola.widget.RecyViewFooter;
import com.bellevo.cola.widget.RecyViewLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FriendCicleActivity extends BaseActivity implements CicleBaseListener {
    @BindView(R.id.layout_title_base)
    RelativeLayout layout_title_base;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_title)
    ImageView imageTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.layout_message)
    FrameLayout layoutMessage;
    @BindView(R.id.image_message_point)
    ImageView imageMessagePoint;
    @BindView(R.id.image_camera)
    ImageView imageCamera;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recyview_friend)
    LRecyclerView recyviewFriend;
    /**
     * Built in initRecyView and handed to the list there; vertical orientation is set before the
     * list uses it.
     */
    MyLinearLayoutManager layoutManager;
    RecyViewLoadingView loadingView;
    /**
     * Holds the post list that every position-based callback in this class reads and mutates
     * through getData().
     */
    FriendCicleListAdapter mAdapter;
    /**
     * Wraps mAdapter so header views can be added and removed; the error and no-data headers from
     * ShowErroHead live here.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;


    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;


    @BindView(R.id.image_back_erro)
    ImageView imageBackErro;
    @BindView(R.id.layout_base_erro)
    LinearLayout layoutBaseErro;

    @BindView(R.id.image_conten_erro)
    ImageView imageContenErro;

    @BindView(R.id.text_content_erro)
    TextView textContentErro;
    /**
     * Passed to FriendDetailActivity so that screen can report comments, likes, deletes and
     * shields back into this list by position.
     */
    CicleDetailIntentListener mIntentlistener;
    @BindView(R.id.sendIv)
    ImageView sendIv;
    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    /**
     * 是否已经完成首次加载
     */
    private boolean isOver = false;
    AlertDialog mAlertView;

    /**
     * Parsed from the asset file in initTitle; its type list feeds the title text, the popup and
     * the type id sent with each fetch.
     */
    CicleListTypeEntity typeEntity;
    /**
     * Created lazily on the first title click and reused afterwards.
     */
    CicleTypeSelectPop typePop;
    TypeSelectListener mlistener;

    /**
     * Page size sent as limit_page on every fetch.
     */
    final int page_num = 10;
    /**
     * Next page index to request; starts at 0, grows by one after each non-empty result and is
     * reset to 0 by fresh and ShowErroHead.
     */
    int page = 0;
    /**
     * Index into typeEntity.type of the selected type; updated only by setTitleText.
     */
    int num_select = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_cicle);
        mUnbinder = ButterKnife.bind(this);
        initTitle();
        initIntentListener();
        initLoadingView();
        initRecyView();
        initPushLayout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading is deferred until the window first has focus; the isOver flag keeps later focus
        // changes, such as returning from another screen, from loading the feed again.
        if (hasFocus && !isOver) {
            loadDataFresh();
            isOver = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void EditLayoutControl(int isVisiable, CommentConfig config) {
        // The caller passes a View visibility constant; INVISIBLE changes the panel but neither
        // shows nor hides the keyboard, since only VISIBLE and GONE are handled below.
        editTextBodyLl.setVisibility(isVisiable);

        if (isVisiable == View.VISIBLE) {
            circleEt.requestFocus();
            //弹出键盘
            circleEt.setText("");
            BaseUtil.showSoftInput(getApplicationContext(), circleEt);

        } else if (View.GONE == isVisiable) {
            BaseUtil.hideSoftInput(getApplicationContext(), circleEt);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A first back press while the comment panel is open only hides the panel and consumes the
        // event; a repeat count of zero ignores auto-repeats from holding the key, and other cases
        // fall through to normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && editTextBodyLl != null
                && editTextBodyLl.getVisibility() == View.VISIBLE) {
            editTextBodyLl.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests one page for the selected type, using page for both the request and for deciding
     * how to apply the result. For example, the first call sends start_page 0 and limit_page 10; a
     * non-empty reply replaces the list and page becomes 1, so the next load-more sends start_page
     * 1 and appends.
     */
    private void loadDataFresh() {
        ExceptionObserver<List<CicleListEntity>> observer = new ExceptionObserver<List<CicleListEntity>>(this, false) {
            @Override
            public void onError(int code, Throwable e) {
                // Any failure hides the loading view and swaps in the network-error header, which
                // also clears the list and resets page.
                LogUtils.i(TAG, code + "-->错误");
                emptyLayout.hide();
                ShowErroHead(RecyViewErroView.CODE_NETERRO);
            }


            @Override
            public void onResult(BaseResult<List<CicleListEntity>> t) {
                LogUtils.i(TAG, "ok");
                // Only a successful first page clears the stored scene-timeline value and posts on
                // the SystemMsg tag, which systemMsg in this class subscribes to in order to
                // refresh the unread dot.
                if (t.getCode() == 0) {
                    if (page == 0) {
                        SPHelper.getInstence(FriendCicleActivity.this).clearSceneTimeline();
                        EventBus.getDefault().post("", "SystemMsg");
                    }
                }

                emptyLayout.hide();
                if (t.getData() != null && t.getData().size() > 0) {
                    // Any previous error or no-data header is dropped before real rows are shown.
                    mLRecyclerViewAdapter.removeHeaderView();
                    if (page == 0) {
                        //判断当前有没有错误弹窗--错误
                        if (LoadResultUtil.showUserErro(t.getStatus(), t.getEffect(),
                                layoutBaseErro, imageContenErro, textContentErro)) {
                            bodyLayout.setVisibility(View.GONE);
                            return;
                        }
                        mAdapter.setData(t.getData());
                        recyviewFriend.refreshComplete(t.getData().size());
                        // Re-enabled here because ShowErroHead turns load-more off.
                        recyviewFriend.setLoadMoreEnabled(true);

                    } else {
                        recyviewFriend.refreshComplete(t.getData().size());
                        mAdapter.add(t.getData());

                    }
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    // Advanced only after data arrived, so a failed or empty load-more retries the
                    // same page.
                    page++;

                } else {
                    //判断有没有数据
                    if (page == 0) {
                        ShowErroHead(RecyViewErroView.CODE_NODATA);
                        return;
                    }
                    recyviewFriend.setNoMore(true);
                }

            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(this).getToken());
        map.put("start_page", page + "");
        map.put("limit_page", page_num + "");
        // The type id comes from the current selection, so a type change must update num_select
        // before this runs.
        map.put("type", typeEntity.type.get(num_select).id);
        FriendApi.getInstance().CicleFresh(map, observer);
    }

    /**
     * Replaces any header with an error view of the given type, ends the refresh spinner, disables
     * load-more and empties the list; resetting page to 0 makes the next pull-to-refresh start
     * from the first page.
     */
    private void ShowErroHead(int type) {
        mLRecyclerViewAdapter.removeHeaderView();
        RecyViewErroView errorView = new RecyViewErroView(getmContent());
        errorView.setType(type);
        mLRecyclerViewAdapter.addHeaderView(errorView);
        recyviewFriend.refreshComplete(0);
        recyviewFriend.setLoadMoreEnabled(false);
        mAdapter.setData(new ArrayList<CicleListEntity>());
        mAdapter.notifyDataSetChanged();
        page = 0;
    }

    /**
     * Wires the adapter callbacks to per-post actions, then wraps the adapter in
     * LRecyclerViewAdapter before attaching it to the list.
     */
    private void initRecyView() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ((DefaultItemAnimator) recyviewFriend.getItemAnimator()).setSupportsChangeAnimations(false);//取消局部刷新时候的闪烁问题
        mAdapter = new FriendCicleListAdapter(getmContent(), new CicleListListener() {
            @Override
            public void user_like_click(int position) {
                userLike(position);
            }

            @Override
            public void user_comment_click(int position) {
                // The callbacks below index mAdapter's data with the position as given; the detail
                // screen receives that same position back through mIntentlistener.
                FriendDetailActivity.startFriendDetailActivity(getmContent(), mAdapter.getData().get(position).id, true, true, position, mIntentlistener);
            }

            @Override
            public void user_delet(int position) {

            }

            @Override
            public void user_shield(int position) {

            }

            @Override
            public void user_report(int position) {
                // Compares the post author with the stored user id, defaulting to -1 when none is
                // stored; a match offers delete, anything else offers shield and report.
                if (mAdapter.getData().get(position).uid == SPHelper.getInstence(getmContent()).getUserId(-1)) {
                    //自己发布的--删除
                    showDeletDialog(position);
                } else {
                    showShieldDialog(position);
                }
            }

            @Override
            public void playvideo(int position) {
                VideoPlayActivity.startVideoPlayActivity(getmContent(), mAdapter.getData().get(position).video_url);
            }


            @Override
            public void clickItem(int position) {
                FriendDetailActivity.startFriendDetailActivity(getmContent(), mAdapter.getData().get(position).id, true, true, position, mIntentlistener);
            }

            @Override
            public void clickImage(int cicleposition, int imageposition) {
                // Collects every image url of the tapped post so the pager can swipe through all
                // of them, opening at the tapped image.
                ArrayList<String> url = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().get(cicleposition).img_arr.size(); i++) {
                    url.add(mAdapter.getData().get(cicleposition).img_arr.get(i).url);
                }
                ImagePagerActivity.startImagePagerActivity(getmContent(), url, imageposition);
            }

            @Override
            public void clickIcon(int position) {
                FriendOtherActivity.startFriendOtherActivity(getmContent(), mAdapter.getData().get(position).uid + "");
            }
        });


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
                // The whole-row click position is reduced by one before indexing the data list,
                // unlike the CicleListListener callbacks above, and the same reduced value is what
                // the detail screen reports back.
                FriendDetailActivity.startFriendDetailActivity(getmContent(), mAdapter.getData().get(pos - 1).id, false, true, pos - 1, mIntentlistener);
            }
        });


    }

    /**
     * Pull-to-refresh restarts from the first page through fresh, while load-more calls
     * loadDataFresh directly so it continues from the current page value.
     */
    private void initPushLayout() {
//设置下拉刷新监听器
        recyviewFriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh();
            }
        });
// 设置加载更多监听器
        recyviewFriend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.i("==============");
                loadDataFresh();
            }
        });
    }

    /**
     * Resets paging for a full reload: load-more is turned back on, the list scrolls to the top
     * and page goes to 0 before the fetch.
     */
    private void fresh() {
        recyviewFriend.setLoadMoreEnabled(true);
        recyviewFriend.scrollToPosition(0);
        page = 0;
        loadDataFresh();
    }

    /**
     * The empty layout shows the loading view until the first fetch hides it in loadDataFresh.
     */
    private void initLoadingView() {
        loadingView = new RecyViewLoadingView(this, null);
        emptyLayout.setLoadingView(loadingView);
        emptyLayout.showLoading();

    }

    private void initTitle() {
//        顶部
        LogUtils.i(StringUtil.readAssetsTxt(getmContent(),"typejson"));
        // The type list comes from a bundled asset file rather than the server; the same asset is
        // read twice, once for logging and once for parsing.
        typeEntity = new Gson().fromJson(StringUtil.readAssetsTxt(getmContent(),"typejson"),CicleListTypeEntity.class);
        // Marks the initial type as selected before the title text is set from it.
        setType(num_select);
        setTitleText(num_select);
        setMessagePoint();
        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type switching is blocked while the full-screen error layout is showing.
                if (layoutBaseErro.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (typePop == null) {
                    mlistener = new TypeSelectListener() {
                        @Override
                        public void startSelect(String select) {

                        }

                        @Override
                        public void endSelect(int position, TypeChangeAdapter adapter) {
                            // setTitleText stores the new index in num_select, which the following
                            // fresh call then sends as the type id.
                            setTitleText(position);
                            setType(position);
                            adapter.notifyDataSetChanged();
                            typePop.close();
                            // The loading view covers the list while the newly selected type's
                            // first page is fetched.
                            emptyLayout.showLoading();
                            fresh();
                        }

                        @Override
                        public void windowmiss() {
                            // Rotates the title arrow back from 180 to 0 degrees when the popup
                            // goes away, undoing the rotation made on open.
                            AnimationCommon.addAnimationRontation(imageTitle, 180, 0, 50);
                        }
                    };
                    typePop = new CicleTypeSelectPop((BaseActivity) getmContent(), layout_title_base, typeEntity, mlistener);
                } else {
                    // A reused popup is given the type list again so it reflects the selection
                    // flags set by setType.
                    typePop.setData(typeEntity.type);
                }
                AnimationCommon.addAnimationRontation(imageTitle, 0, 180, 50);
                typePop.changeStatus();
            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getmContent(), MessageActivity.class);
                getmContent().startActivity(intent);

            }
        });
        imageCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendReleaseActivity.startFriendReleaseActivity(getmContent(), new CicleRealeaseListener() {
                    @Override
                    public void RealseSucced() {
                        // After a successful post, a forced pull-to-refresh reloads the feed so
                        // the new post can appear.
                        recyviewFriend.forceToRefresh();
                    }
                });
            }
        });
        imageBackErro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The comment panel starts hidden and is only opened through EditLayoutControl.
        editTextBodyLl.setVisibility(View.GONE);

    }

    /**
     * Runs on the main thread for events tagged SystemMsg, including the one loadDataFresh posts
     * after a successful first page.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SystemMsg")
    public void systemMsg(String str) {
//        获取未读消息的点

        setMessagePoint();
    }

    /**
     * Builds the callback the detail screen uses to mirror its changes into this list; each method
     * trusts the position it receives as an index into mAdapter's data.
     */
    private void initIntentListener() {
        mIntentlistener = new CicleDetailIntentListener() {
            //                详情--评论
            @Override
            public void userComment(int position) {
                mAdapter.getData().get(position).comment_num++;
                mAdapter.notifyItemChanged(position);
            }

            //                    详情--删除评论
            @Override
            public void userCommentDelet(int position, int num) {
                // Only subtracts when the count would not go negative: with comment_num 5 and num
                // 2 it becomes 3, while with comment_num 1 and num 2 it stays 1.
                if (mAdapter.getData().get(position).comment_num >= num) {
                    mAdapter.getData().get(position).comment_num = mAdapter.getData().get(position).comment_num
                            - num;
                }
                mAdapter.notifyItemChanged(position);

            }

            //                    详情/列表--参与
            @Override
            public void userLove(int position) {
                LogUtils.i("接口返回的游标号" + position);
                // Every post by the same author is marked as liked, not just the one at position,
                // so a full data-set refresh is used instead of a single item change.
                int usernow = mAdapter.getData().get(position).uid;
                mAdapter.getData().get(position).relation_type = "like";
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).uid == usernow) {

                        mAdapter.getData().get(i).relation_type = "like";
                    }
                }

                mAdapter.notifyDataSetChanged();
            }

            //                    首页/详情--点赞   首页/详情的界面刷新
            @Override
            public void userFabu(int position) {
                // Toggles the like flag and adjusts the count in step: is_like 0 with like_num 4
                // becomes 1 and 5, and the reverse on a second call.
                if (mAdapter.getData().get(position).is_like == 0) {
                    mAdapter.getData().get(position).is_like = 1;
                    mAdapter.getData().get(position).like_num++;
                } else {
                    mAdapter.getData().get(position).is_like = 0;
                    mAdapter.getData().get(position).like_num--;
                }
                mAdapter.notifyItemChanged(position);
            }

            //                    详情--需要时整体刷新
            @Override
            public void userFresh(boolean need, int position) {
                // Reloads the whole feed only when the detail screen asks for it.
                if (need) recyviewFriend.forceToRefresh();
            }

            //                    详情--删除
            @Override
            public void userDelet(int position) {
                userDeletFresh(position);
            }

            //                    详情--屏蔽
            @Override
            public void userShield(int position) {
                userShieldFresh(position);

            }
        };
    }

    /**
     * Shows the dot when the stored praise count is above zero; INVISIBLE rather than GONE keeps
     * the dot's space in the title layout.
     */
    private void setMessagePoint() {
        //    获取未读消息id的点
        if (SPHelper.getInstence(getmContent()).getSceneTimelinePraise() > 0) {
            imageMessagePoint.setVisibility(View.VISIBLE);
        } else {
            imageMessagePoint.setVisibility(View.INVISIBLE);
        }
    }

    private void setTitleText(int position) {
        textTitle.setText(typeEntity.type.get(position).name);
        num_select = position;
    }

    /**
     * Clears every type's selection flag, then sets exactly one, so the popup always shows a
     * single selected type.
     */
    private void setType(int position) {
        for (int i = 0; i < typeEntity.type.size(); i++) {
            typeEntity.type.get(i).isSelect = false;
        }
        typeEntity.type.get(position).isSelect = true;
    }


    /**
     * 用户举报
     */
    private void userReport(int position, String reason) {
        //        举报圈子
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }


            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    CommonDialog mdialog = new CommonDialog(getmContent());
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
        FriendApi.getInstance().complain(SPHelper.getInstence(getmContent()).getToken(),
                "circle", mAdapter.getData().get(position).id + "",
                reason, 0, observer);
    }

    /**
     * 用于删除自己圈子
     */
    private void userDelet(int position) {
        // Deletes the user's own post on the server; after a success code the confirmation shows
        // for one second, then the row at the captured position is removed.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }


            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    CommonDialog mdialog = new CommonDialog(getmContent());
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
        map.put("circle_id", mAdapter.getData().get(position).id + "");
        FriendApi.getInstance().UserListDelet(map, observer);
    }


    /**
     * 屏蔽该用户
     */
    private void userShildData(int position) {
        // Shields the post's author on the server by user id; after success and a one-second
        // confirmation every post by that author is dropped from the list.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }


            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    CommonDialog mdialog = new CommonDialog(getmContent());
                    mdialog.show();
                    mdialog.SetContent("已屏蔽");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userShieldFresh(position);
                            mdialog.dismiss();
                        }
                    }, 1000);
                }
            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("user_id", mAdapter.getData().get(position).uid + "");
        FriendApi.getInstance().UserShield(map, observer);
    }

    /**
     * The like state and count are toggled only after the server returns a success code, so a
     * failed request leaves the row unchanged.
     */
    private void userLike(int position) {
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
                        mAdapter.getData().get(position).like_num++;
                    } else {
                        mAdapter.getData().get(position).is_like = 0;
                        mAdapter.getData().get(position).like_num--;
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
     * Keeps the built dialog in mAlertView so the last one shown stays reachable from the
     * activity.
     */
    private void showCreateDialog(String title, String content, String confirmtext, View.OnClickListener listener) {
        mAlertView = new AlertDialog(getmContent()).builder().setTitle(title).setMsg(content)
                .setPositiveButton(confirmtext, listener);
        mAlertView.show();
    }

    /**
     * Offers a single delete entry for the user's own post; choosing it calls userDelet for that
     * position.
     */
    private void showDeletDialog(final int position) {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除动态", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userDelet(position);
                            }
                        })
                .show();
    }

    /**
     * Offers shield and report for another user's post; shield goes through a confirmation dialog
     * first, while report opens the reason sheet.
     */
    private void showShieldDialog(final int position) {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("屏蔽 @" + mAdapter.getData().get(position).nickname + " 的动态", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showCreateDialog("", "您确定要屏蔽?", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        userShildData(position);
                                    }
                                });
                            }
                        })
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReport(position);
                            }
                        })
                .show();
    }

    /**
     * Each fixed reason sends a complaint directly with that text, while the last entry opens a
     * screen for a free-text report instead.
     */
    private void showReport(final int position) {
        new ActionSheetDialog(this)
                .builder()
                .setTitle(null, "请告诉我们你的举报原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport(position, "头像资料作假");
                            }
                        })
                .addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport(position, "骚扰广告");
                            }
                        })
                .addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport(position, "诈骗/托");
                            }
                        })
                .addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport(position, "色情低俗");
                            }
                        })
                .addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport(position, "恶意骚扰、不文明语言");
                            }
                        })
                .addSheetItem("其他", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ReportTextActivity.startReportTextActivity(getmContent(),
                                        mAdapter.getData().get(position).id + "", "circle",
                                        0, new CicleReportListener() {
                                            @Override
                                            public void Success() {

                                            }
                                        });
                            }
                        })
                .show();
    }

    /**
     * Removes every post whose uid matches the author at position, so a shield removes all of that
     * author's rows, not just one.
     */
    private void userShieldFresh(int position) {
//                        移除该用户的全部动态
        int uid = mAdapter.getData().get(position).uid;
        List<CicleListEntity> posts = mAdapter.getData();

        // Removing through the iterator lets the list shrink while it is being walked without a
        // ConcurrentModificationException.
        Iterator<CicleListEntity> iterator = posts.iterator();
        while (iterator.hasNext()) {
            CicleListEntity item = iterator.next();
            if (item.uid == uid) {
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void userDeletFresh(int position) {
        mAdapter.getData().remove(position);
        // A full data-set refresh is used after removal, so every row rebinds with its shifted
        // position.
        mAdapter.notifyDataSetChanged();
    }
}
