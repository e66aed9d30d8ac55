/*
 * Shows one posted item with its comment list, lets the viewer comment, like, report, shield or
 * delete, and reports each change back to the caller. The item id, the caller's list position and
 * a callback arrive through startFriendDetailActivity; the callback is kept in a static field
 * because an Intent cannot carry it. The first window focus fires the detail request, and each
 * later pull-to-refresh fires it again. Every successful response goes through setData, which
 * rebuilds the list adapters and header from the fresh entity. Every action sends a request with
 * the stored user token, edits the entity or adapter data locally only when the server returns
 * code 0, and then notifies mlistener with mposition.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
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
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.FriendDetailCommentAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.base.CommentConfig;
import com.bellevo.cola.entity.CicleCommentResultEntity;
import com.bellevo.cola.entity.CicleDetailEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleCommentLevelDetailListener;
import com.bellevo.cola.listener.CicleDetailCommentListener;
import com.bellevo.cola.listener.CicleDetailHeadFreshListener;
import com.bellevo.cola.listener.CicleDetailHeadListener;
import com.bellevo.cola.listener.CicleDetailIntentListener;
import com.bellevo.cola.listener.CicleReplayListener;
import com.bellevo.cola.listener.CicleReportListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.AlertDialog;
import com.bellevo.cola.widget.CicleDetailDataHead;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.MyLinearLayoutManager;
import com.bellevo.cola.widget.RecyViewFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 动态详情页面  本页可能刷新：一级评论，一级点赞 删除动态
 * 本页面用CicleDetailIntentListener通知数据刷新
 *
 */


public class FriendDetailActivity extends BaseActivity {
    @BindView(R.id.recyview_friend)
    LRecyclerView recyviewFriend;
    @BindView(R.id.sendIv)
    ImageView sendIv;
    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_relationship)
    TextView textRelationship;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_comment)
    TextView textComment;
    @BindView(R.id.layout_comment_num)
    LinearLayout layoutCommentNum;
    @BindView(R.id.image_more)
    ImageView imageMore;
    @BindView(R.id.layout_base)
    LinearLayout layoutBase;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    /**
     * Guards loadData in onWindowFocusChanged so the detail request runs only on the first focus
     * gain and not each time a dialog or another activity returns focus.
     */
    private boolean isOver = false;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;


    /**
     * Last detail response; null until the first successful load, and most click handlers read it
     * without a null check, so they assume the load has finished.
     */
    CicleDetailEntity entity;
    CicleDetailDataHead headContent;
    /**
     * Item id read from the "id" extra; it defaults to 0 when the extra is missing and is sent as
     * circle_id or as the complained-about id.
     */
    int mcicleid;
    boolean needFresh = false;
    /**
     * Static because the Intent cannot carry a listener; each call to startFriendDetailActivity
     * overwrites it, and the callbacks below call it without a null check, so this activity
     * expects to be opened through that method.
     */
    static CicleDetailIntentListener mlistener;
    boolean mneedScrool = false;
    /**
     * Position of this item in the caller's list, read from the "position" extra; it is passed
     * back unchanged in every mlistener callback so the caller knows which row to update.
     */
    int mposition;
    CicleDetailHeadListener headListener;
    /**
     * 输入框评论配置
     */
    CommentConfig mCommentConfig;

    /**
     * Wraps mAdapter to add the header view; both are replaced each time initRecyview runs.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    FriendDetailCommentAdapter mAdapter;
    MyLinearLayoutManager layoutManager;

    //判断剩余键盘高度用
    int mCurrentKeyboardH;

    /**
     * Stores the listener before firing the Intent so it is already set when onCreate runs.
     * FLAG_ACTIVITY_NEW_TASK lets the context be non-Activity. The "clickable" extra is written
     * here but never read by getIntentDate.
     */
    public static void startFriendDetailActivity(Context context, int cicleid, boolean needScrool, boolean clickable, int position, CicleDetailIntentListener listener) {
        mlistener = listener;
        Intent intent = new Intent(context, FriendDetailActivity.class);
        intent.putExtra("id", cicleid);
        intent.putExtra("needScrool", needScrool);
        intent.putExtra("position", position);
        intent.putExtra("clickable", clickable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cicle_detail);
        // Views must be bound before initAll, which attaches listeners to the bound fields; the id
        // and position extras are read afterwards, which works because nothing before
        // onWindowFocusChanged uses them.
        mUnbinder = ButterKnife.bind(this);
        // Passes 0 to the base layout's visibility setter until data arrives; setData passes 1
        // once the entity is loaded.
        BaseUtil.setViewVisible(layoutBase, 0);
        initAll();
        getIntentDate();
    }

    /**
     * Wires clicks, builds the list and its refresh/touch handling, and hooks the input box; it
     * also runs again from setData, which re-registers every listener and replaces the adapters.
     */
    private void initAll() {
        setOnclick();
        initRecyview();
        initPushLayout();
        // Gaining focus opens the soft keyboard through setBottomEdit; it relies on isshow being
        // false at that moment, otherwise the same call would hide it.
        circleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtils.i("获取到焦点");
                    setBottomEdit();
                }
            }
        });
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored; otherwise trimmed text with line breaks removed by
                // deleEnter is posted with pid 0, which is how a top-level comment is sent.
                if (!BaseUtil.isSpace(circleEt.getText().toString().trim())) {
                    userComment(StringUtil.deleEnter(circleEt.getText().toString().trim()), 0);
                    // When the keyboard is showing, setBottomEdit clears the box and hides it, and
                    // moving focus to the list takes it off circleEt so its focus listener does
                    // not fire again.
                    if (isshow) {
                        setBottomEdit();
                        recyviewFriend.setFocusable(true);
                        recyviewFriend.setFocusableInTouchMode(true);
                        recyviewFriend.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Runs on every window focus change, but loadData is called only once here; later reloads come
     * from pull-to-refresh.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //第一次获取焦点时请求动态详情
        if (!isOver) {
            loadData();
            isOver = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Missing extras fall back to id 0 and position 0.
     */
    private void getIntentDate() {
        mcicleid = getIntent().getIntExtra("id", 0);
        mneedScrool = getIntent().getBooleanExtra("needScrool", false);
        mposition = getIntent().getIntExtra("position", 0);

        LogUtils.i("传入的游标" + mposition);
    }

    /**
     * Fetches the detail for mcicleid; both error and success stop the refresh header so a
     * pull-to-refresh never stays spinning.
     */
    private void loadData() {

        ExceptionObserver<CicleDetailEntity> observer = new ExceptionObserver<CicleDetailEntity>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
                recyviewFriend.refreshComplete(0);
            }

            @Override
            public void onResult(BaseResult<CicleDetailEntity> t) {
                LogUtils.i(TAG, "ok");

                recyviewFriend.refreshComplete(0);
                // Any non-zero code leaves the old entity and list in place.
                if (t.getCode() == 0) {
                    entity = t.getData();
                    setData();
                }

            }

        };
        // Registers the observer with the base activity, which holds it as a disposable.
        addDisposable(observer);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("circle_id", "" + mcicleid);

        FriendApi.getInstance().CicleDetail(map, observer);

    }

    /**
     * 设置详情数据
     */
    private void setData() {
        // Calling initAll here builds a new comment adapter and header wrapper on every successful
        // load, so a refresh adds headContent to an empty wrapper instead of stacking a second
        // header. It also re-runs setOnclick now that entity is set, which is when the more button
        // gets its handler.
        initAll();
        // Routes header actions: love and like go to userLove and userLike with the header's
        // refresh callback; image clicks open a pager over all image URLs starting at the tapped
        // index; avatar clicks open the user's page. The comment and fresh hooks do nothing.
        headListener = new CicleDetailHeadListener() {
            @Override
            public void userHComment(CicleDetailHeadFreshListener refeshlistener, int position) {
            }

            @Override
            public void userHLove(CicleDetailHeadFreshListener refeshlistener) {
                userLove(refeshlistener);
            }

            @Override
            public void userHFabu(CicleDetailHeadFreshListener refeshlistener) {
                userLike(refeshlistener);
            }

            @Override
            public void userHFresh(int type, boolean ok) {
            }

            @Override
            public void LikeList(int id) {
                LikeListActivity.startLikeListActivity(getmContent(), entity.id);
            }

            @Override
            public void userimageclick(int position) {
                ArrayList<String> url = new ArrayList<>();
                for (int i = 0; i < entity.img_arr.size(); i++) {
                    url.add(entity.img_arr.get(i).url);
                }
                ImagePagerActivity.startImagePagerActivity(getmContent(), url, position);
            }

            @Override
            public void userIconclick(int uid) {
                FriendOtherActivity.startFriendOtherActivity(getmContent(), "" + uid);
            }
        };
        // The header gets the current entity and listener, so it must be created after entity is
        // assigned.
        headContent = new CicleDetailDataHead(getmContent(), entity, headListener);
        mLRecyclerViewAdapter.addHeaderView(headContent);

        BaseUtil.setViewVisible(layoutBase, 1);

        // The comment list given to the adapter is entity.comments itself, which is why later code
        // can edit either entity.comments or mAdapter.getData() and reach the same rows.
        mAdapter.setData(entity.comments);
        mAdapter.notifyDataSetChanged();
        LogUtils.i("是否滚动" + mneedScrool);
    }

    /**
     * Back always finishes. The more button is handled only when entity is loaded, so the first
     * initAll from onCreate leaves it without a click listener until setData runs.
     */
    private void setOnclick() {
        imageBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (entity != null) {
            // When uid equals 1 the more button is passed 0 to the visibility setter and gets no
            // listener; otherwise a tap compares the poster uid with the stored user id, showing
            // the delete sheet for the viewer's own post and the shield/report sheet for others.
            if (1 == entity.uid) {
                BaseUtil.setViewVisible(imageMore, 0);
            } else {
                imageMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.uid == SPHelper.getInstence(getmContent()).getUserId(-1)) {
                            showDeletDialog();
                        } else {
                            showShieldDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * The inner adapter and its listeners are set up before being wrapped, and load-more is
     * switched off because all comments come in the single detail response.
     */
    private void initRecyview() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((DefaultItemAnimator) recyviewFriend.getItemAnimator()).setSupportsChangeAnimations(false);//关闭默认动画
        mAdapter = new FriendDetailCommentAdapter(getmContent(), new CicleDetailCommentListener() {
            @Override
            public void userLikeClick(int position) {
//                点赞逻辑
                userlike_levelOne(position);
            }

            @Override
            public void userCommentClick(int position) {
                // Own comment leads to the delete sheet, anyone else's to the reply/report sheet;
                // position is an index into the comment list.
                if (mAdapter.getData().get(position).uid == SPHelper.getInstence(getmContent()).getUserId(-1)) {
                    showDeletCommentDialog(position);
                } else {
                    showShieldDialog(position);
                }
            }

            @Override
            public void userCommentListClick(int position) {
//                        查看所有评论
                FriendCommentLevelDetailActivity.startFriendCommentLevelDetailActivity(getmContent(), entity.comments.get(position).id, entity.id, position, new CicleCommentLevelDetailListener() {
                    // Mirrors a like toggled on the sub-comment page: 0 becomes 1 with one more
                    // like, anything else becomes 0 with one fewer, then only that row is redrawn.
                    @Override
                    public void userLike(int position) {
                        if (entity.comments.get(position).is_like == 0) {
                            entity.comments.get(position).is_like = 1;
                            entity.comments.get(position).like_num++;
                        } else {
                            entity.comments.get(position).is_like = 0;
                            entity.comments.get(position).like_num--;
                        }
                        mAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void Refesh() {
                    }

                    @Override
                    //评论到二级
                    public void userCommentToTwo(CicleCommentResultEntity comment) {
                        // Uses the position of the comment whose thread was opened, captured from
                        // userCommentListClick, not a position from the sub-comment page.
                        addCommentToTwo(position, comment);
                    }

                    @Override
                    public void userCommentToThree(CicleCommentResultEntity comment, String gradename, int gradeid) {
                        addCommentToThree(position, comment, gradename, gradeid);
                    }

                    @Override
                    public void userCommentDelet(int listpositon, int itemPosition) {
                        // Drops one reply from the given comment and tells the caller exactly one
                        // comment was removed before redrawing the list.
                        mAdapter.getData().get(listpositon).sub.remove(itemPosition);
                        mlistener.userCommentDelet(mposition, 1);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // Maps the clicked position to a comment index by subtracting one plus the header
                // count; for example, with one header, pos 3 gives index 1. The same index is used
                // for the ownership check and the chosen dialog.
                if (mAdapter.getData().get(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount()).uid == SPHelper.getInstence(getmContent()).getUserId(-1)) {
                    showDeletCommentDialog(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount());
                } else {
                    showShieldDialog(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount());
                }
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyviewFriend.setLayoutManager(layoutManager);
        recyviewFriend.setLoadMoreFooter(new RecyViewFooter(getmContent()));
        recyviewFriend.setHasFixedSize(true);//防止数据改变时重新计算item
        recyviewFriend.setAdapter(mLRecyclerViewAdapter);
        // The load-more listener is empty, and turning load-more off keeps it from being
        // triggered.
        recyviewFriend.setLoadMoreEnabled(false);
    }

    /**
     * Pull-to-refresh reloads the whole detail through loadData, which ends in setData.
     */
    private void initPushLayout() {
        //设置下拉刷新监听
        recyviewFriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //数据请求
                LogUtils.i("页面刷新请求");
                loadData();
            }
        });
        recyviewFriend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        // While the keyboard is up, the first touch on the list only closes it and clears the
        // input, and returning true consumes that touch so it does not also scroll or click.
        recyviewFriend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isshow) {
                    setBottomEdit();
                    recyviewFriend.setFocusable(true);
                    recyviewFriend.setFocusableInTouchMode(true);
                    recyviewFriend.requestFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    //自己的动态点击删除
    private void showDeletDialog() {
        // A single delete option; the deletion runs with no further confirmation.
        new ActionSheetDialog(FriendDetailActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除动态", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userDelet();
                            }
                        }).show();
    }

    //屏蔽与举报的弹框
    private void showShieldDialog() {
        // Shielding goes through an extra confirm dialog before userShild runs; report opens the
        // reason sheet.
        new ActionSheetDialog(FriendDetailActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("屏蔽 @" + entity.nickname + " 的动态", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showCreateDialog("", "您确定要屏蔽?", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        userShild();
                                    }
                                });
                            }
                        })
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReport();
                            }
                        }).show();
    }

    //自己的评论点击删除
    private void showDeletCommentDialog(int position) {
        new ActionSheetDialog(FriendDetailActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userCommentDelet(position);
                            }
                        }).show();
    }

    /**
     * Reply opens a separate text screen for the comment at position; on success that screen calls
     * back with the position and new comment, which is inserted as a level-2 reply.
     */
    private void showShieldDialog(int position) {
        new ActionSheetDialog(FriendDetailActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("回复@" + mAdapter.getData().get(position).unickname, ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ReplayTextActivity.startReplayTextActivity(getmContent(), entity.id, mAdapter.getData().get(position).id, position, mAdapter.getData().get(position).unickname, new CicleReplayListener() {
                                    @Override
                                    public void rePlaySucces(int pos, CicleCommentResultEntity comment) {
                                        addCommentToTwo(pos, comment);
                                    }
                                });
                            }
                        })
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showCommentReport(position);
                            }
                        }).show();
    }

    /**
     * Shows a yes-dialog whose positive button runs the given listener.
     */
    private void showCreateDialog(String title, String content, String confirmtext, View.OnClickListener listener) {
        AlertDialog mAlertView = new AlertDialog(getmContent()).builder()
                .setTitle(title)
                .setMsg(content)
                .setPositiveButton(confirmtext, listener);
        mAlertView.show();

    }

    //评论的举报
    private void showCommentReport(int position) {
        // Each fixed reason posts a complaint for the comment at position; "其他" instead opens a
        // free-text screen that shows the reported toast for one second on success.
        new ActionSheetDialog(FriendDetailActivity.this).builder().setTitle(null, "请告诉我们举报原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userCommentReport(position, "头像资料作假");
                            }
                        })
                .addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userCommentReport(position, "骚扰广告");
                            }
                        })
                .addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userCommentReport(position, "诈骗/托");
                            }
                        })
                .addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userCommentReport(position, "色情低俗");
                            }
                        })
                .addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userCommentReport(position, "恶意骚扰、不文明语言");
                            }
                        }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.YELLOW,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        ReportCommentTextActivity.startReportCommentTextActivity(getmContent(), mAdapter.getData().get(position).id, new CicleReportListener() {
                            @Override
                            public void Success() {
                                //已举报后显示的提框
                                final CommonDialog mdialog = new CommonDialog(getmContent());
                                mdialog.show();
                                mdialog.SetContent("已举报");
                                // The toast dialog is dismissed by a handler on the main thread
                                // 1000 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mdialog.dismiss();
                                    }
                                }, 1000);
                            }
                        });
                    }
                }).show();
    }

    //顶楼动态的举报
    private void showReport() {
        // Fixed reasons go straight to userReport. For "其他" the code both posts "其他" as a reason
        // and opens the free-text report screen, whose success callback is empty.
        new ActionSheetDialog(FriendDetailActivity.this).builder().setTitle(null, "请告诉我们举报原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport("头像资料作假");
                            }
                        })
                .addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport("骚扰广告");
                            }
                        })
                .addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport("诈骗/托");
                            }
                        })
                .addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport("色情低俗");
                            }
                        })
                .addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userReport("恶意骚扰、不文明语言");
                            }
                        }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.YELLOW,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        userReport("其他");
                        ReportTextActivity.startReportTextActivity(getmContent(), mcicleid + "", "circle", 0, new CicleReportListener() {
                            @Override
                            public void Success() {
                            }
                        });
                    }
                }).show();
    }

    /**
     * Posts a comment on this item with id as pid; the only caller passes 0, and on success the
     * returned comment is appended as a top-level row.
     */
    private void userComment(final String content, final int id) {
        ExceptionObserver<CicleCommentResultEntity> observer = new ExceptionObserver<CicleCommentResultEntity>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
            }

            @Override
            public void onResult(BaseResult<CicleCommentResultEntity> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    addCommentToOne(t.getData());
                    //添加评论
                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        // Uses entity.id rather than mcicleid, so sending requires a loaded entity.
        map.put("circle_id", entity.id + "");
        map.put("pid", id + "");
        map.put("content", content);
        FriendApi.getInstance().UserComment(map, observer);

    }

    //顶楼动态的举报
    private void userReport(String report_text) {
        // Complains about the whole item with type "circle"; success shows a reported toast for
        // one second and changes no data.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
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
                    }, 1000);
                }
            }

        };
        addDisposable(observer);
        // Type "circle" with mcicleid and a trailing 0 are the same values the "其他" path passes to
        // ReportTextActivity.
        FriendApi.getInstance().complain(SPHelper.getInstence(getmContent()).getToken(), "circle", mcicleid + "", report_text, 0, observer);
    }

    //评论的举报
    private void userCommentReport(int position, String report_text) {
        // Same toast flow as userReport, but the request names the comment id at position and the
        // chosen reason.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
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
                    }, 1000);
                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("comment_id", mAdapter.getData().get(position).id + "");
        map.put("reason", report_text);
        FriendApi.getInstance().UsetCommentReport(map, observer);
    }

    //删除动态，成功后关闭本页面
    private void userDelet() {
        // Deletes the item on the server; after the one-second toast the caller is told to drop
        // row mposition and this screen closes.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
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
                            mdialog.dismiss();
                            mlistener.userDelet(mposition);
                            finish();
                        }
                    }, 1000);
                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("circle_id", mcicleid + "");
        FriendApi.getInstance().UserListDelet(map, observer);
    }

    //删除一级评论
    private void userCommentDelet(final int position) {
        // Deletes the top-level comment at position; the local row is removed only after the toast
        // delay.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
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
                            mdialog.dismiss();
                            // The count sent back is the comment plus its replies, for example 3
                            // replies gives 4; it must be read before the row is removed, because
                            // after removal position points at a different comment.
                            mlistener.userCommentDelet(mposition, mAdapter.getData().get(position).sub.size() + 1);
                            mAdapter.getData().remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 1000);

                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("comment_id", mAdapter.getData().get(position).id + "");
        FriendApi.getInstance().UserCommentDelet(map, observer);
    }

    //屏蔽动态发布者，成功后关闭本页面
    private void userShild() {
        // Shields the poster by user id; after the toast the caller drops the row and the screen
        // closes.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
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
                            mlistener.userShield(mposition);
                            finish();
                        }
                    }, 1000);
                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("user_id", entity.uid + "");
        FriendApi.getInstance().UserShield(map, observer);
    }

    /**
     * Sends a like on the poster, with super_like "0"; on success, after the toast, the entity's
     * relation_type becomes "like", the header redraws and the caller is notified.
     */
    private void userLove(CicleDetailHeadFreshListener refeshlistener) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    final CommonDialog mdialog = new CommonDialog(getmContent());
                    mdialog.show();
                    mdialog.SetContent("已喜欢");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mdialog.dismiss();
                            entity.relation_type = "like";
                            refeshlistener.freshLove();
                            mlistener.userLove(mposition);
                        }
                    }, 1000);

                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("user_id", entity.uid + "");
        map.put("super_like", 0 + "");
        FriendApi.getInstance().CicleLove(map, observer);
    }

    /**
     * Toggles the item's like on the server, then mirrors it locally: is_like flips, like_num
     * moves by one, and the viewer is removed from or added to like_users before the header and
     * caller are told.
     */
    private void userLike(CicleDetailHeadFreshListener refeshlistener) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    if (entity.is_like != 0) {
                        entity.is_like = 0;
                        entity.like_num--;
                        // Removes only the first entry whose uid matches the stored user id; if
                        // none matches, the list is left unchanged while like_num still drops.
                        for (int i = 0; i < entity.like_users.size(); i++) {
                            if (entity.like_users.get(i).uid == SPHelper.getInstence(getmContent()).getUserId(-1)) {
                                entity.like_users.remove(i);
                                break;

                            }
                        }
                    } else {
                        entity.is_like = 1;
                        entity.like_num++;
                        CicleDetailEntity.LikeUsersBean likeBean = new CicleDetailEntity.LikeUsersBean();
                        likeBean.img = SPHelper.getInstence(getmContent()).getAvatarUrl();
                        likeBean.nickname = SPHelper.getInstence(getmContent()).getNickName();
                        likeBean.uid = SPHelper.getInstence(getmContent()).getUserId(-1);
                        // The viewer is inserted at index 0 so the newest liker shows first, built
                        // from the stored avatar, nickname and user id.
                        entity.like_users.add(0, likeBean);
                    }
                    refeshlistener.freshLike();
                    mlistener.userFabu(mposition);

                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("circle_id", mcicleid + "");
        FriendApi.getInstance().CicleLike(map, observer);
    }

    /**
     * Toggles the like on the top-level comment at position; the local state flips only when the
     * server returns code 0, and only that row is redrawn.
     */
    private void userlike_levelOne(final int position) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->" + "错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    if (entity.comments.get(position).is_like == 0) {
                        entity.comments.get(position).is_like = 1;
                        entity.comments.get(position).like_num++;
                    } else {
                        entity.comments.get(position).is_like = 0;
                        entity.comments.get(position).like_num--;
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }

        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("comment_id", entity.comments.get(position).id + "");
        FriendApi.getInstance().CicleLikeLevelOne(map, observer);
    }

    //评论到顶层
    private void addCommentToOne(CicleCommentResultEntity comment) {

        // Builds a level-1 row from the server's reply plus the viewer's stored nickname and
        // avatar, which the response does not provide, starting with zero likes and zero replies.
        CicleDetailEntity.CommentsBean bean = new CicleDetailEntity.CommentsBean();
        bean.id = comment.id;
        bean.uid = comment.user_id;
        bean.unickname = SPHelper.getInstence(getmContent()).getNickName();
        bean.uimg = SPHelper.getInstence(getmContent()).getAvatarUrl();
        bean.circle_id = comment.circle_id;
        bean.content = comment.content;
        bean.create_time = comment.create_time;
        bean.pid = comment.pid;
        bean.level = 1;
        bean.like_num = 0;
        bean.num = 0;
        bean.is_like = 0;
        // Appended at the end of the list, then the caller is told one comment was added.
        mAdapter.getData().add(bean);
        mAdapter.notifyDataSetChanged();
        mlistener.userComment(mposition);
    }

    //评论到二级
    private void addCommentToTwo(int position, CicleCommentResultEntity comment) {
        // A level-2 reply to the comment at position, filled from the response and the viewer's
        // stored profile.
        CicleDetailEntity.SubBean bean = new CicleDetailEntity.SubBean();
        bean.id = comment.id;
        bean.uid = comment.user_id;
        bean.unickname = SPHelper.getInstence(getmContent()).getNickName();
        bean.uimg = SPHelper.getInstence(getmContent()).getAvatarUrl();
        bean.circle_id = comment.circle_id;
        bean.content = comment.content;
        bean.create_time = comment.create_time;
        bean.pid = comment.pid;
        bean.level = 2;
        // Inserted at index 0 of sub so the newest reply shows first.
        mAdapter.getData().get(position).sub.add(0, bean);
        mAdapter.notifyDataSetChanged();
        mlistener.userComment(mposition);
    }

    //评论到三级
    private void addCommentToThree(int position, CicleCommentResultEntity comment, String gradeName, int gradeid) {
        // Like a level-2 reply but level 3, carrying the nickname and uid of the user being
        // answered so the row can show who it replies to.
        CicleDetailEntity.SubBean bean = new CicleDetailEntity.SubBean();
        bean.id = comment.id;
        bean.uid = comment.user_id;
        bean.unickname = SPHelper.getInstence(getmContent()).getNickName();
        bean.uimg = SPHelper.getInstence(getmContent()).getAvatarUrl();
        bean.circle_id = comment.circle_id;
        bean.content = comment.content;
        bean.create_time = comment.create_time;
        bean.pid = comment.pid;
        bean.level = 3;
        bean.to_nickname = gradeName;
        bean.to_uid = gradeid;
        mAdapter.getData().get(position).sub.add(0, bean);
        mAdapter.notifyDataSetChanged();
        mlistener.userComment(mposition);
    }


    /**
     * 切换软键盘的显示与隐藏，隐藏时清空编辑框
     */
    private void setBottomEdit() {
        // Depends on isshow matching the real keyboard state: false shows the keyboard, true
        // clears the text and hides it.
        if (!isshow) {
            BaseUtil.showSoftInput(getApplicationContext(), circleEt);
            isshow = true;
        } else {
            circleEt.setText("");
            BaseUtil.hideSoftInput(getApplicationContext(), circleEt);
            isshow = false;
        }

    }

    final int TEXT_MAX_LINE = 3;

    /**
     * Tracks whether setBottomEdit last showed the keyboard; read by the send button and the list
     * touch handler.
     */
    boolean isshow = false;

    /**
     * 设置根布局的Layout监听，用来判断键盘的变化
     */
    private void setViewTreeObserver() {

        //获取试图树
        final ViewTreeObserver viewTreeObserver = bodyLayout.getViewTreeObserver();
        //视图树监听改变
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            //当视图树的布局、显示状态发生改变时,回调的方法
            public void onGlobalLayout() {
                //获取可视窗口高度
                Rect r = new Rect();
                //获取当前界面可视部分
                FriendDetailActivity.this.bodyLayout.getWindowVisibleDisplayFrame(r);
                //获取状态栏的高度
                int statusBarH = getStatusBarHeight();
                //获取屏幕的高度
                int screenH = bodyLayout.getRootView().getHeight();
                //如果顶部位置不等于状态栏位置
                if (r.top != statusBarH) {
                    //top赋值状态栏位置
                    r.top = statusBarH;
                }
                //键盘的高度等于  屏幕高度  -  可视窗口高度
                int keyboardH = screenH - (r.bottom - r.top);
                // Keyboard height is root height minus visible height, with top forced to the
                // status bar height. For example, a 1920 px root, 60 px status bar and visible
                // bottom at 1100 gives 1920 − 1040 = 880; with no keyboard and bottom at 1920 the
                // result is 60.
                Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                // Layout passes with an unchanged height return early, so the list is scrolled
                // only when the computed height changes.
                if (keyboardH == mCurrentKeyboardH) {//有变化时才处理
                    return;
                }

                mCurrentKeyboardH = keyboardH;

                // Scrolls the list to its first position each time the computed keyboard height
                // changes.
                recyviewFriend.scrollToPosition(0);

            }
        });
    }

    /**
     * 获取状态栏高度
     **/
    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension by name; if the lookup yields no id,
        // the height is taken as 0.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
