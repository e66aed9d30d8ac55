/*
 * Shows one drift-bottle conversation between the signed-in user and one other party, passed in as
 * a BottleInfoEntity, and lets the user page through replies, send a reply, like, report or delete
 * it. getInfo loads replies from BottleApi.readBottle into BottleInfoAdapter, using the shared
 * page counter that refresh resets and each successful load advances. The like button's tag ("1"
 * means a like is still allowed, "0" means it is not) is set by getInfo and likeRight and read by
 * the click handler. The other party's id is found the same way in several places: if the bottle's
 * from equals the current user id, it is the to id, otherwise the from id.
 */
package com.bellevo.cola.module.bottle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.BottleInfoAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.BottleInfoEntity;
import com.bellevo.cola.entity.BottleReplyBean;
import com.bellevo.cola.entity.ReadBottleEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.BottleApi;
import com.bellevo.cola.httpnet.api.CarApi;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.module.friend.ReportTextActivity;
import com.bellevo.cola.module.lala.activity.PersonalDetailsActivity;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.view.likeview.LikeView;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.DialogControlBottle;
import com.bellevo.cola.widget.DialogDelBottle;

public class BottleInfoActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lrecy_bottle_info)
    LRecyclerView recyclerView;
    /**
     * Holds the reply rows and exposes the reply edit box that onTextChanged and readBottle read
     * and clear.
     */
    BottleInfoAdapter adapter;
    BottleInfoEntity bottleInfoEntity;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_like)
    ImageButton ivLike;
    @BindView(R.id.rl_like)
    RelativeLayout rl_like;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page size sent to readBottle with each request.
     */
    final int page_num = 10;
    /**
     * Page index for the next readBottle call. It starts at 0, is reset to 0 on pull-to-refresh
     * and is incremented only after a successful response.
     */
    int page = 0;
    /**
     * Trimmed reply text, kept current by onTextChanged and sent by the send button.
     */
    String content;
    SPHelper mSPHelper;
    @BindView(R.id.likeview)
    LikeView likeView;
    @BindView(R.id.tv_unusual)
    TextView tvUnusual;
    DialogControlBottle dialogControlBottle;

    DialogDelBottle dialogDelBottle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottle_info);
        mUnbinder = ButterKnife.bind(this);
        // initView and every request read bottleInfoEntity, so this extra must be present before
        // they run.
        bottleInfoEntity = (BottleInfoEntity) getIntent().getSerializableExtra("data");
        mSPHelper = SPHelper.getInstence(this);
        initView();
        initRecyclerView();
        // The first load runs with page 0, which also sets the like button's icon and tag.
        getInfo();

    }

    void initRecyclerView() {
        adapter = new BottleInfoAdapter(this, this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(BottleInfoActivity.this));
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getInfo();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the current page value, which the previous successful load has
                // already advanced.
                getInfo();
            }
        });

        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

                LogUtils.i(TAG, "onScrollUp()");
            }

            @Override
            public void onScrollDown() {

                LogUtils.i(TAG, "onScrollDown()");
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // Shows the like button when the scroll delta has not grown since the last call
                // and the list is not idle, since state 0 is RecyclerView's idle state. It hides
                // the button when the delta grows. Example: the previous delta is 5. A delta of 3
                // while dragging (state 1) shows the button, and a delta of 8 hides it.
                if (scrollY >= distanceY) {
                    if (state != 0)
                        ivLike.setVisibility(View.VISIBLE);
                } else {
                    ivLike.setVisibility(View.GONE);
                }
                // Kept so the next call can compare against this delta.
                scrollY = distanceY;
                LogUtils.i(TAG, "onScrolled:" + distanceY);
            }

            @Override
            public void onScrollStateChanged(int state) {
                BottleInfoActivity.this.state = state;
                LogUtils.i(TAG, "onScrollStateChanged:" + state);
            }

        });

    }


    void initView() {
        // The title becomes a fixed self label when the bottle's uid is the current user,
        // otherwise the other user's nickname.
        if (bottleInfoEntity.getUid() == mSPHelper.getUserId(-1)) {
            tvTitle.setText("我");
        } else
            tvTitle.setText(bottleInfoEntity.getNickname());
        // A deleted-bottle notice takes priority over the abnormal-account notice. The banner is
        // hidden only when neither flag is 1.
        if (bottleInfoEntity.getIsDel() == 1) {
            tvUnusual.setVisibility(View.VISIBLE);
            tvUnusual.setText("该用户已删除此漂流瓶，对方无法收到你的回复");
        } else if (bottleInfoEntity.getUnusual() == 1) {
            tvUnusual.setVisibility(View.VISIBLE);
            tvUnusual.setText("该用户账号状态异常，可能无法及时回复你");
        } else
            tvUnusual.setVisibility(View.GONE);


        // Hides the like overlay once its animation ends. likeRight makes the overlay visible
        // before starting the animation.
        likeView.setLikeViewListener(new LikeView.LikeViewListener() {
            @Override
            public void onFinish() {
                rl_like.setVisibility(View.GONE);
            }
        });
    }


    public static void startBottleInfoActivity(Activity context, BottleInfoEntity bottleInfoEntity) {
        Intent intent = new Intent(context, BottleInfoActivity.class);
        intent.putExtra("data", bottleInfoEntity);
        // Uses request code 2. delTalking sets RESULT_OK before finishing, so the caller can tell
        // the bottle was deleted.
        context.startActivityForResult(intent, 2);
    }

    @OnClick({2131755201, 2131755227, 2131755228, 2131755231, 2131755232})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_edit:

                // Created once on first use and reused on later taps.
                if (dialogControlBottle == null)
                    dialogControlBottle = new DialogControlBottle(BottleInfoActivity.this);

                dialogControlBottle.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogControlBottle.dismiss();
                        // The dialog's INFO, REPORT and DEL constants are compared against the
                        // tapped view's id to choose the action.
                        if (v.getId() == dialogControlBottle.INFO) {
                            String id;
                            // Opens the other party's profile, not the current user's.
                            if (bottleInfoEntity.getFrom() == mSPHelper.getUserId(-1)) {
                                id = bottleInfoEntity.getTo() + "";
                            } else
                                id = bottleInfoEntity.getFrom() + "";
                            PersonalDetailsActivity.start(BottleInfoActivity.this, id);
                        } else if (v.getId() == dialogControlBottle.REPORT) {
                            report();

                        } else if (v.getId() == dialogControlBottle.DEL) {
                            del();
                        }

                    }
                });

                break;
            case R.id.tv_send:
                readBottle(content);
                break;
            case R.id.iv_like:
                // Only a tag of "1" starts a like. After a like succeeds, or when the server
                // reports the bottle as already liked, the tag is "0", so further taps do nothing.
                String isLike = ivLike.getTag().toString();
                if ("1".equals(isLike)) {
                    likeRight();
                }
                break;
        }
    }

    /**
     * The first four reasons post a complaint directly with the reason text. The last one instead
     * opens a free-text report screen with the same "bottle_reply" type, the other party's id and
     * the bottle id.
     */
    void report() {
        new ActionSheetDialog(this)
                .builder()
                .setTitle("", "请告诉我们你的举报原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("骚扰广告", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("骚扰广告");
                    }
                })
                .addSheetItem("诈骗/托", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("诈骗/托");
                    }
                })
                .addSheetItem("色情低俗", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("色情低俗");
                    }
                })
                .addSheetItem("恶意骚扰、不文明语言", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("恶意骚扰、不文明语言");
                    }
                })
                .addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        String id;
                        if (bottleInfoEntity.getFrom() == mSPHelper.getUserId(-1)) {
                            id = bottleInfoEntity.getTo() + "";
                        } else
                            id = bottleInfoEntity.getFrom() + "";
                        ReportTextActivity.startReportTextActivity(BottleInfoActivity.this, id, "bottle_reply", bottleInfoEntity.getBottle_id(), null);
                    }
                })
                .show();
    }

    /**
     * Files the complaint against the other party for this bottle. Code 0 shows a thank-you
     * dialog, any other code shows a failure toast, and transport errors are only logged.
     */
    private void reportFriendData(String content) {
        ExceptionObserver exceptionObserver = new ExceptionObserver() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    createDialog();
                } else {
                    ToastUtil.showShortSafe("举报失败", getApplicationContext());
                }
            }
        };
        addDisposable(exceptionObserver);
        String id;
        if (bottleInfoEntity.getFrom() == mSPHelper.getUserId(-1)) {
            id = bottleInfoEntity.getTo() + "";
        } else
            id = bottleInfoEntity.getFrom() + "";
        // The reason text passed in becomes the complaint content, and "bottle_reply" is the
        // report type also used by the free-text path.
        FriendApi.getInstance().complain(mSPHelper.getToken(), "bottle_reply", id, content, bottleInfoEntity.getBottle_id(), exceptionObserver);
    }

    /**
     * Holds the thank-you dialog so the delayed runnable can dismiss it.
     */
    private CommonDialog mdialog;

    private void createDialog() {
        mdialog = new CommonDialog(this);
        mdialog.show();
        //自定义文本
        mdialog.SetContent("感谢您的举报，稍后我们会及时处理");


        // Closes the thank-you dialog 2000 ms after it is shown.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                mdialog.dismiss();

            }

        }, 2000);

    }

    /**
     * Asks for confirmation first. The delete request is sent only from the dialog's click
     * callback.
     */
    void del() {

        if (dialogDelBottle == null)
            dialogDelBottle = new DialogDelBottle(BottleInfoActivity.this);

        dialogDelBottle.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delTalking(bottleInfoEntity);
            }
        });

    }

    /**
     * On code 0, sets RESULT_OK and closes the screen. Any other code shows the server's message,
     * and transport errors are ignored.
     */
    void delTalking(BottleInfoEntity bottleInfoEntity) {
        ExceptionObserver<String> exceptionObserver = new ExceptionObserver<String>(this) {
            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else
                    ToastUtil.show(response.getMsg());
            }
        };
        addDisposable(exceptionObserver);
        // The bottle is identified by its id together with its from and to user ids.
        BottleApi.getInstance().delTalking(mSPHelper.getToken(), bottleInfoEntity.getBottle_id(), bottleInfoEntity.getFrom(), bottleInfoEntity.getTo(), exceptionObserver);
    }

    /**
     * state is the last value from onScrollStateChanged, and scrollY is the last delta from
     * onScrolled. Both start at 0.
     */
    int state, scrollY;

    /**
     * Sends a like for this bottle with two zero arguments. On code 0 it plays the like animation,
     * inserts a local like row and locks the button. Failures leave the tag at "1", so the user
     * can tap again.
     */
    public void likeRight() {

        ExceptionObserver<String> exceptionObserver = new ExceptionObserver<String>() {
            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onResult(BaseResult<String> response) {
                if (response.getCode() == 0) {
                    rl_like.setVisibility(View.VISIBLE);
                    likeView.startViewMotion();
                    // Builds a type-2 row locally rather than reloading the page. The sender is
                    // the current user, the receiver is the other party, and both timestamps come
                    // from the response time.
                    BottleReplyBean bottleReplyBean = new BottleReplyBean();
                    bottleReplyBean.setType(2);
                    bottleReplyBean.setFrom(mSPHelper.getUserId(-1));
                    if (bottleInfoEntity.getFrom() == mSPHelper.getUserId(-1)) {
                        bottleReplyBean.setTo(bottleInfoEntity.getTo());
                    } else
                        bottleReplyBean.setTo(bottleInfoEntity.getFrom());
                    bottleReplyBean.setContent("我喜欢了对方");
                    bottleReplyBean.setCreate_time(response.getTime());
                    bottleReplyBean.setArea("");
                    bottleReplyBean.setImg(mSPHelper.getAvatarUrl());
                    bottleReplyBean.setTime(response.getTime());
                    adapter.add(bottleReplyBean);
                    recyclerView.scrollToPosition(0);
                    ivLike.setImageResource(R.drawable.icon_bottle_like_nor);
                    // Switches to the liked icon and tag "0", matching what getInfo sets when the
                    // server reports the bottle as already liked.
                    ivLike.setTag("0");

                }
            }
        };
        addDisposable(exceptionObserver);
        CarApi.getInstance().superLike(mSPHelper.getToken(), 0, 0, bottleInfoEntity.getBottle_id(), bottleInfoEntity.getFrom(), bottleInfoEntity.getTo(), exceptionObserver);
    }

    /**
     * Requests one page of replies. On errors or a nonzero code, it finishes the refresh with a
     * count of 0 so the list's loading indicator stops.
     */
    void getInfo() {
        ExceptionObserver<ReadBottleEntity> exceptionObserver = new ExceptionObserver<ReadBottleEntity>(this) {
            @Override
            public void onError(int code, Throwable e) {
                recyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResult(BaseResult<ReadBottleEntity> response) {

                if (response.getCode() == 0) {
                    // The current page index is passed along with the rows so the adapter can tell
                    // a first page from an appended one.
                    adapter.add(page, response.getData().getBottleReply());
                    // A null reply list is counted as 0 rows.
                    recyclerView.refreshComplete(response.getData().getBottleReply() == null ? 0 : response.getData().getBottleReply().size());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    // An empty or null result on any later page turns load-more off. Example: page
                    // 0 returns 10 rows and page becomes 1. If page 1 then returns none, load-more
                    // is disabled and page becomes 2.
                    if (page != 0 && (response.getData().getBottleReply() == null || response.getData().getBottleReply().size() == 0)) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    // A first page, whether from the initial load or a refresh, turns load-more
                    // back on and sets the like button from isLike. A value of 1 means it is
                    // already liked and gets tag "0". Any other value gets tag "1".
                    if (page == 0) {
                        recyclerView.setLoadMoreEnabled(true);
                        ivLike.setVisibility(View.VISIBLE);
                        if (response.getData().getIsLike() == 1) {
                            ivLike.setImageResource(R.drawable.icon_bottle_like_nor);
                            ivLike.setTag("0");
                        } else {
                            ivLike.setImageResource(R.drawable.icon_bottle_like);
                            ivLike.setTag("1");
                        }

                    }
                    // Advanced only on a successful response, so a failed request retries the same
                    // page next time.
                    page++;
                } else {
                    recyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
        addDisposable(exceptionObserver);
        BottleApi.getInstance().readBottle(mSPHelper.getToken(),
                bottleInfoEntity.getBottle_id(),
                bottleInfoEntity.getFrom(),
                bottleInfoEntity.getTo(),
                page,
                page_num,
                exceptionObserver);


    }

    /**
     * Sends the given text as a reply to this bottle. On code 0, it clears the adapter's edit box,
     * adds the returned reply row and scrolls to position 0. Otherwise nothing visible changes.
     */
    void readBottle(String content) {
        ExceptionObserver<BottleReplyBean> exceptionObserver = new ExceptionObserver<BottleReplyBean>(this) {
            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onResult(BaseResult<BottleReplyBean> response) {
                if (response.getCode() == 0) {
                    adapter.getEditReply().setText("");
                    adapter.add(response.getData());
                    recyclerView.scrollToPosition(0);
                }
            }
        };
        addDisposable(exceptionObserver);
        BottleApi.getInstance().replyBottle(mSPHelper.getToken(), bottleInfoEntity.getBottle_id(), bottleInfoEntity.getFrom(), bottleInfoEntity.getTo(), content, exceptionObserver);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the adapter's reply box rather than s and trims it, so whitespace-only input
        // counts as empty. Empty input shows the edit icon, and any other input shows the send
        // button.
        content = adapter.getEditReply().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ivEdit.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
        } else {
            ivEdit.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
