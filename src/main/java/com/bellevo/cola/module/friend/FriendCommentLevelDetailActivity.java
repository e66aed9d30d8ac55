/*
 * Shows one first-level comment of a circle post as a list header above its level 2 and level 3
 * replies. From here the user can reply to it, like it, delete their own replies, and reply to or
 * report other people's replies. The caller opens the screen through the static start method,
 * which stores the callback listener and passes the comment id, circle id and list position as
 * extras. The first window focus triggers the load, and pull-to-refresh reloads. Each successful
 * load rebuilds the adapters and header from the fetched entity. Later inserts, deletions and
 * likes change the shown data and are reported to the listener together with the stored position.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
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
import com.bellevo.cola.adapter.FriendCommentLevelListAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleCommentLevelEntity;
import com.bellevo.cola.entity.CicleCommentResultEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleCommentLevelDetailListener;
import com.bellevo.cola.listener.CicleCommentListHeadFreshListener;
import com.bellevo.cola.listener.CicleCommentListHeadListener;
import com.bellevo.cola.listener.CicleReplayListener;
import com.bellevo.cola.listener.CicleReportListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.CicleCommentListHead;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.MyLinearLayoutManager;
import com.bellevo.cola.widget.RecyViewFooter;

import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FriendCommentLevelDetailActivity extends BaseActivity {
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recyview_comment)
    LRecyclerView recyviewComment;
    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.sendIv)
    ImageView sendIv;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    FriendCommentLevelListAdapter mAdapter;
    /**
     * The listener is static and set by the start method; onDestroy clears it. A second start
     * replaces the one used by every later callback.
     */
    static CicleCommentLevelDetailListener mlistener;
    MyLinearLayoutManager layoutManager;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Set after the first focus gain so the initial load runs once. Later focus changes, such as
     * coming back from the reply or report screens, do not reload.
     */
    private boolean isOver = false;
    /**
     * isshow records whether setBottomEdit last opened the soft keyboard. need makes onDestroy
     * call the listener's Refesh before the listener is cleared.
     */
    boolean isshow = false, need = false;
    int cicleid;
    //第一级评论id
    int comment_id;
    /**
     * Position of the first-level comment in the caller's list. It is handed to the header and
     * passed back in every listener callback so the caller can find the row.
     */
    int mposition;
    /**
     * Null until the first successful load. The send button checks for null, but item clicks,
     * likes and setTitleNum read it directly.
     */
    CicleCommentLevelEntity entity;

    /**
     * Stores the listener in the static field before starting, so the new instance reads it once
     * it is created. The three ints travel as extras and are read back in getIntentDate.
     */
    public static void startFriendCommentLevelDetailActivity(Context context, int comment_id, int circleId, int position, CicleCommentLevelDetailListener listener) {
        mlistener = listener;
        Intent intent = new Intent(context, FriendCommentLevelDetailActivity.class);
        intent.putExtra("comment_id", comment_id);
        intent.putExtra("position", position);
        intent.putExtra("circle_id", circleId);
        // Android requires NEW_TASK when startActivity is called from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_level_detail);
        mUnbinder = ButterKnife.bind(this);
        BaseUtil.setViewVisible(emptyLayout, 0);
        // The ids are read after the views are wired, which is enough because no request is sent
        // until the window gains focus.
        initAll();
        getIntentDate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading waits until the window first gains focus rather than running in onCreate. The
        // flag keeps later focus changes from firing another request.
        if (!isOver) {
            loadData();
            isOver = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (need) {
            mlistener.Refesh();
        }
        // The static field is cleared so it does not keep the caller's listener after this screen
        // is gone.
        mlistener = null;
    }

    private void getIntentDate() {
        mposition = getIntent().getIntExtra("position", 0);
        comment_id = getIntent().getIntExtra("comment_id", 0);
        cicleid = getIntent().getIntExtra("circle_id", 0);
    }

    private void loadData() {
        ExceptionObserver<CicleCommentLevelEntity> observer = new ExceptionObserver<CicleCommentLevelEntity>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
                // The refresh indicator is stopped on both the error and result paths so a
                // pull-to-refresh never stays spinning.
                recyviewComment.refreshComplete(0);
            }

            @Override
            public void onResult(BaseResult<CicleCommentLevelEntity> result) {
                LogUtils.i(TAG, "ok");
                recyviewComment.refreshComplete(0);
                // A non-zero code is only logged, and the previous entity and list stay as they
                // were.
                if (result.getCode() == 0) {
                    entity = result.getData();
                    setData();
                }
            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("comment_id", comment_id + "");
        // The only parameters are the token and the first-level comment id. The response holds the
        // comment and its whole reply list.
        FriendApi.getInstance().CicleLevelList(map, observer);
    }

    private void setData() {
        // initAll creates a fresh LRecyclerViewAdapter each time, so the header added next goes
        // onto a new adapter. Repeated refreshes therefore show one header rather than a growing
        // stack of them.
        initAll();
        addhead();
        BaseUtil.setViewVisible(emptyLayout, 1);
        // The replies in entity.sub become the adapter's rows. The first-level comment itself
        // appears only in the header.
        mAdapter.setData(entity.sub);
        setTitleNum();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加头部
     */
    private void addhead() {
        // The header draws the comment from entity. Its like callback is routed to
        // userlike_levelOne along with the header's own refresh listener, so the header can redraw
        // after the server confirms.
        CicleCommentListHead head = new CicleCommentListHead(getmContent(), mposition, entity, new CicleCommentListHeadListener() {
            @Override
            public void userLike(int position, CicleCommentListHeadFreshListener listener) {
                userlike_levelOne(listener);
            }
        });
        mLRecyclerViewAdapter.addHeaderView(head);
    }

    private void initAll() {
        setOnclick();
        initRecyview();
        initPushLayout();
        // Gaining focus opens the keyboard through setBottomEdit. This only happens on a focus
        // change, so a field that is still focused will not reopen it.
        circleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBottomEdit();
                }
            }
        });
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input sends nothing, nor does any input before the
                // thread has loaded. Line breaks are removed before sending, and the reply's pid
                // is the first-level comment's id, so it lands as a level 2 reply.
                if (entity != null && !BaseUtil.isSpace(circleEt.getText().toString().trim())) {
                    userComment(StringUtil.deleEnter(circleEt.getText().toString().trim()), entity.id);
                    // With the keyboard up, setBottomEdit clears the field and hides the keyboard.
                    // Focus then moves to the list so the next tap on the field is a new focus
                    // gain that opens the keyboard again.
                    if (isshow) {
                        setBottomEdit();
                        recyviewComment.setFocusable(true);
                        recyviewComment.setFocusableInTouchMode(true);
                        recyviewComment.requestFocus();
                    }
                }
            }
        });
    }

    private void setOnclick() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyview() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((DefaultItemAnimator) recyviewComment.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new FriendCommentLevelListAdapter(getmContent());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyviewComment.setLayoutManager(layoutManager);
        recyviewComment.setLoadMoreFooter(new RecyViewFooter(getmContent()));
        recyviewComment.setHasFixedSize(true);
        recyviewComment.setAdapter(mLRecyclerViewAdapter);
        //取消加载更多
        recyviewComment.setLoadMoreEnabled(false);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // The adapter position is turned into a data index by subtracting one plus the
                // header count. For example, with one header, position 2 maps to index 0. Level 3
                // rows do nothing on click, and level 2 rows open a sheet.
                if (entity.sub.get(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount()).level == 3) {
                } else if (entity.sub.get(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount()).level == 2) {
                    //自己发的删除,别人的回复或者举报
                    if (mAdapter.getData().get(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount()).uid == SPHelper.getInstence(getmContent()).getUserId(-1)) {
                        // The reply's uid is compared with the stored user id, read with -1 as the
                        // default. A match offers delete; any other reply gets reply and report.
                        showDeletCommentDialog(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount());
                    } else {
                        showShieldDialog(pos - 1 - mLRecyclerViewAdapter.getHeaderViewsCount());
                    }
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initPushLayout() {
        //下拉刷新
        recyviewComment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        recyviewComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        recyviewComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the keyboard is shown, a touch on the list hides it, clears the field and
                // takes focus. Returning true consumes that touch so it does not also scroll or
                // click a row.
                if (isshow) {
                    setBottomEdit();
                    recyviewComment.setFocusable(true);
                    recyviewComment.setFocusableInTouchMode(true);
                    recyviewComment.requestFocus();
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * 设置底部评论框的显示
     */
    private void setBottomEdit() {
        // Each call toggles the keyboard. Opening leaves the text alone, while closing empties the
        // field, so a draft is lost whenever the keyboard is dismissed this way.
        if (!isshow) {
            BaseUtil.showSoftInput(getApplicationContext(), circleEt);
            isshow = true;
        } else {
            circleEt.setText("");
            BaseUtil.hideSoftInput(getApplicationContext(), circleEt);
            isshow = false;
        }


    }

    /**
     * Posts a level 2 reply: pid is the parent comment id and circle_id is the id taken from the
     * start extras.
     */
    private void userComment(String text, int pid) {
        ExceptionObserver<CicleCommentResultEntity> observer = new ExceptionObserver<CicleCommentResultEntity>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<CicleCommentResultEntity> result) {
                LogUtils.i(TAG, "ok");
                // Only a zero code updates the list and title. Errors are just logged, with no
                // message to the user.
                if (result.getCode() == 0) {
                    addCommentToTwo(result.getData());
                    setTitleNum();
                }
            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("circle_id", cicleid + "");
        map.put("pid", pid + "");
        map.put("content", text);
        FriendApi.getInstance().UserComment(map, observer);
    }

    /**
     * 删除自己的评论
     *
     * @param position
     */
    private void showDeletCommentDialog(final int position) {
        // A single-item sheet; choosing it sends the delete request for that data index.
        new ActionSheetDialog(this).builder()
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
     * position is a data index into mAdapter's list, already corrected for the headers. The
     * comment id is read from that row before the request is sent.
     */
    private void userCommentDelet(final int position) {
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> result) {
                LogUtils.i(TAG, "ok");
                if (result.getCode() == 0) {
                    CommonDialog mdialog = new CommonDialog(getmContent());
                    mdialog.show();
                    mdialog.SetContent("已删除");
                    // The "已删除" dialog stays up for 1000 ms before the row is removed. The removal
                    // uses the index captured when the sheet was opened.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mdialog.dismiss();
                            mAdapter.getData().remove(position);
                            setTitleNum();
                            mAdapter.notifyDataSetChanged();
                            // Passes both the first-level position and the removed reply index so
                            // the caller can drop the same reply.
                            mlistener.userCommentDelet(mposition, position);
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

    /**
     * 一级评论点赞
     */
    private void userlike_levelOne(CicleCommentListHeadFreshListener listener) {
        // Likes or unlikes the header comment. The request carries only the comment id, and the
        // local state is flipped only after a zero code.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> result) {
                LogUtils.i(TAG, "ok");
                if (result.getCode() == 0) {
                    // Toggles the local state. For example, is_like 0 with like_num 5 becomes
                    // is_like 1 with like_num 6, and another success returns it to 0 and 5.
                    if (entity.is_like == 0) {
                        entity.is_like = 1;
                        entity.like_num++;
                    } else {
                        entity.is_like = 0;
                        entity.like_num--;
                    }
                    // The header redraws from the updated entity first, then the caller is told
                    // which first-level row changed.
                    listener.userLike();
                    mlistener.userLike(mposition);
                }
            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        //评论id
        map.put("comment_id", entity.id + "");
        FriendApi.getInstance().CicleLikeLevelOne(map, observer);
    }

    /**
     * 显示别人的评论的屏蔽操作
     *
     * @param pos
     */
    private void showShieldDialog(final int pos) {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("回复@" + mAdapter.getData().get(pos).unickname, ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The reply target's id comes from entity.sub, and the nickname
                                // from the adapter data, both at the same index. The index is
                                // handed to the reply screen and comes back in its callback.
                                ReplayTextActivity.startReplayTextActivity(getmContent(), entity.circle_id, entity.sub.get(pos).id, pos, mAdapter.getData().get(pos).unickname, new CicleReplayListener() {
                                    @Override
                                    public void rePlaySucces(int position, CicleCommentResultEntity entity) {
                                        // The returned position is used to look up the replied-to
                                        // user's nickname and uid. The new entry is stored as
                                        // level 3 with those as its target.
                                        addCommentToThree(entity, mAdapter.getData().get(position).unickname, mAdapter.getData().get(position).uid);
                                        setTitleNum();
                                    }
                                });
                            }
                        })
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showCommentReport(pos);
                            }
                        }).show();
    }

    /**
     * 评论举报
     *
     * @param position
     */
    private void showCommentReport(final int position) {
        // The five fixed reasons send their own label text as the report reason. "其他" instead
        // opens a separate screen for a free-text report on the same comment id.
        new ActionSheetDialog(this).builder()
                .setTitle(null, "请告诉我们举报原因,我们会让她趣变得更好")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.YELLOW,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userCommentReport(position, "头像资料作假");
                            }
                        }).addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.YELLOW,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userCommentReport(position, "骚扰广告");
                    }
                }).addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.YELLOW,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userCommentReport(position, "诈骗/托");
                    }
                }).addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.YELLOW,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userCommentReport(position, "色情低俗");
                    }
                }).addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.YELLOW,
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
                                // The report screen only calls Success after its own submission,
                                // so here the dialog is shown for one second with no request of
                                // its own.
                                CommonDialog mdialog = new CommonDialog(getmContent());
                                mdialog.show();
                                mdialog.SetContent("已举报");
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

    /**
     * 举报方法
     */
    private void userCommentReport(final int position, String reason) {
        // A successful report only shows a one-second confirmation; the reported reply stays in
        // the list.
        ExceptionObserver<BaseResult> observer = new ExceptionObserver<BaseResult>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<BaseResult> result) {
                LogUtils.i(TAG, "ok");
                if (result.getCode() == 0) {
                    CommonDialog mdialog = new CommonDialog(getmContent());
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
        map.put("reason", reason);
        FriendApi.getInstance().UsetCommentReport(map, observer);
    }

    /**
     * Builds a level 2 row from the server's result. The nickname and avatar come from the locally
     * stored profile of the current user, since the result carries only the user id.
     */
    private void addCommentToTwo(CicleCommentResultEntity data) {
        CicleCommentLevelEntity.SubBean bean = new CicleCommentLevelEntity.SubBean();
        bean.id = data.id;
        bean.uid = data.user_id;
        bean.unickname = SPHelper.getInstence(getmContent()).getNickName();
        bean.uimg = SPHelper.getInstence(getmContent()).getAvatarUrl();
        bean.circle_id = data.circle_id;
        bean.content = data.content;
        bean.create_time = data.create_time;
        bean.pid = data.pid;
        bean.level = 2;
        // Inserted at index 0, so the newest reply shows first, directly under the header.
        mAdapter.getData().add(0, bean);
        mAdapter.notifyDataSetChanged();
        // The caller gets the raw server result so it can add the reply to its own copy of the
        // thread.
        mlistener.userCommentToTwo(data);
    }

    private void addCommentToThree(CicleCommentResultEntity entity, String name, int toid) {
        CicleCommentLevelEntity.SubBean bean = new CicleCommentLevelEntity.SubBean();
        bean.id = entity.id;
        bean.uid = entity.user_id;
        bean.unickname = SPHelper.getInstence(getmContent()).getNickName();
        bean.uimg = SPHelper.getInstence(getmContent()).getAvatarUrl();
        bean.circle_id = entity.circle_id;
        bean.content = entity.content;
        bean.create_time = entity.create_time;
        bean.pid = entity.pid;
        // Level 3 rows also carry the nickname and uid of the user being answered. Clicks on level
        // 3 rows are ignored by the item click handler.
        bean.level = 3;
        bean.to_nickname = name;
        bean.to_uid = toid;
        mAdapter.getData().add(0, bean);
        mAdapter.notifyDataSetChanged();
        // Forwards the result along with the target's name and id, matching what was stored in the
        // new row.
        mlistener.userCommentToThree(entity, name, toid);

    }

    /**
     * The count is the size of entity.sub; for example, three replies show "3条回复".
     */
    private void setTitleNum() {
        textTitle.setText(entity.sub.size() + "条回复");
    }
}
