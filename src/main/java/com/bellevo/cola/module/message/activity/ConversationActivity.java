/*
 * Hosts a RongIM chat with one target. The intent's data URI supplies the conversation type,
 * target id and title, which initData passes to the layout's ConversationFragment and the title
 * bar. On create it also deletes the stored NewMatchUser rows between the current token and the
 * target, then posts "CountFriend" on EventBus. The edit button opens either a small action sheet
 * (for one fixed target id) or a bottom dialog with profile, clear history, report,
 * MateCancelDialog and close actions; a report with result code 0 shows a self-closing thank-you
 * dialog. Two @Subscriber methods can close the screen or set isRemove, and remove() acts on that
 * flag on pause, finish and destroy.
 */
package com.bellevo.cola.module.message.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.widget.action.sheet.UIActionSheetView;
import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.db.NewMatchUserDao;
import com.bellevo.cola.entity.NewMatchUser;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.module.friend.ReportTextActivity;
import com.bellevo.cola.module.lala.activity.PersonalDetailsActivity;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.ActionSheetDialog;
import com.bellevo.cola.widget.CommonDialog;
import com.bellevo.cola.widget.MateCancelDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ConversationActivity extends BaseActivity {


    @BindView(R.id.iv_back)

    ImageView mIvBcak;
    @BindView(R.id.tv_title)

    TextView mTvTitle;
    @BindView(R.id.iv_edit)

    ImageView mIvEdit;
    /**
     * Conversation target, title and type, all read from the intent's data URI in initData; later
     * handlers rely on them being set there.
     */
    private String mTargetId;
    private String mTitleName;
    private Conversation.ConversationType mConversationType;
    private Intent intent;
    /**
     * The dialog and its child views are replaced on each call to show(), so they always refer to
     * the most recently built bottom dialog.
     */
    private Dialog dialog;
    private View inflate;
    private TextView mTvClearMessage;
    private TextView mTvShowPersonData;
    private SPHelper mSPHelper;
    private UIActionSheetView actionSheetView;
    private LinearLayout mLlReport;

    /**
     * Thank-you dialog from createDialog; it is dismissed by a 2000 ms delayed post or in
     * onDestroy, whichever comes first.
     */
    private CommonDialog mdialog;
    private TextView mTvNickName;
    /**
     * Created on first use in the mTvMateNav handler and reused for later clicks.
     */
    private MateCancelDialog mateCancelDialog;
    private TextView mTvMateNav;
    private TextView mTvNav;

    /**
     * Runs on the main thread for the "refreshFriend1" tag and closes only the screen whose
     * mTargetId equals the posted id. Because finish() is overridden, closing also runs remove().
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refreshFriend1")
    public void refreshFriend(String targeId) {
        LogUtils.i("refesh",targeId+"<------->"+mTargetId);
        if (targeId.equals(mTargetId)) {
            finish();
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // Binding must happen before initData, because initData writes to mTvTitle.
        mUnbinder= ButterKnife.bind(this);

        // initData reads the token from mSPHelper, so it has to be assigned first.
        mSPHelper = SPHelper.getInstence(this);
        initData();
        actionSheetView = new UIActionSheetView(this);
        NewMatchUserDao newMatchUserDao = ColaApplication.context.getDaoSession().getNewMatchUserDao();
        // Selects the rows whose Token is the current user's token and whose ToToken is this
        // target, so opening the chat clears its "new match" records.
        List<NewMatchUser> newMatches =  newMatchUserDao.queryBuilder()
                .where(NewMatchUserDao.Properties.Token.eq(mSPHelper.getToken()))
                .where(NewMatchUserDao.Properties.ToToken.eq(mTargetId)).list();
        if(newMatches!=null){
            // Deletes each row by its key and posts 0 under "CountFriend" just once, after the
            // last delete. With 3 rows the post happens when i == 2. An empty list deletes nothing
            // and posts nothing.
            for (int i=0 ;i<newMatches.size();i++){
                newMatchUserDao.deleteByKey(newMatches.get(i).getIdd());
                if(i==newMatches.size()-1){
                    EventBus.getDefault().post(0, "CountFriend");
                }
            }
        }
    }


    /**
     * Reduced menu for the fixed target id handled in onClick. Item order comes from
     * R.array.arrays_items_message: index 0 opens the profile and index 1 asks before clearing
     * history. Any other index does nothing.
     */
    public void showSmallHelper() {

        actionSheetView.builder().setItems(R.array.arrays_items_message, new UIActionSheetView.OnSheetItemListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        PersonalDetailsActivity.start(ConversationActivity.this, mTargetId);
                        break;
                    case 1:
                        // The negative button deliberately does nothing. Only BUTTON_POSITIVE
                        // clears the local history for this conversation, and a failure shows a
                        // toast.
                        AlertUtil.show(ConversationActivity.this, "清空聊天记录", "确定要清空与她趣小助手的聊天记录吗？", "取消", "清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        RongIM.getInstance().clearMessages(mConversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                ToastUtil.showShortSafe("清空失败", getApplicationContext());
                                            }
                                        });
                                        break;
                                }

                            }
                        }).setButtonTextSize(Dimension.SP, 18f)  //set the button text size
                                .setMessageTextSize(Dimension.SP, 15f) //set the size of the message
                                .setTitleTextSize(Dimension.SP, 18f) //set the size of the title
                                .setTitleTextColor(Color.parseColor("#333333"))  //set the title color
                                .setMessageTextColor(Color.parseColor("#999999"))  //set the message color in the middle
                                .setNegativeButtonTextColor(Color.parseColor("#333333")) //set the color of the cancel button
                                .setPositiveButtonTextColor(Color.parseColor("#f8755c"));  //set the color of the confirm
                        break;
                }
            }
        }).setItemsTextColor(Color.parseColor("#333333")).setItemsTextSize(Dimension.SP, 15f)  //set the text size of the list items
                .setCancelMessage(getResources().getString(R.string.cancel)).setCanceledOnTouchOutside(true).setCancelMessageTextSize(Dimension.SP, 15f)
                .setCancelColor(Color.parseColor("#333333")).show();  //set the text size of the cancel button
    }

    private void initData() {
        intent = getIntent();
        // The type is the URI's last path segment upper-cased. A URI ending in "/private" gives
        // PRIVATE. Locale.ROOT keeps the casing independent of the device language. A segment that
        // is not a ConversationType name makes valueOf throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ROOT));
        mTargetId = intent.getData().getQueryParameter("targetId");
        mTitleName = intent.getData().getQueryParameter("title");
        // The fragment is pointed at this conversation before the title is set. It must already
        // exist in activity_conversation under R.id.conversation.
        enterFragment(mConversationType, mTargetId);
        mTvTitle.setText(mTitleName);
        if (RongIM.getInstance() != null) {
            String myId = mSPHelper.getToken();

            // 设置当前用户信息
            if (myId != null && !TextUtils.isEmpty(myId) && !"null".equals(myId)) {
                // The current user's name and avatar for RongIM come from SPHelper, with the token
                // as the user id.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(myId, mSPHelper.getNickName(), Uri.parse(mSPHelper.getAvatarUrl())));
            }
        }

        // The listener is set through a static RongIM call. Returning true from
        // onUserPortraitClick consumes the tap and opens that user's profile instead of RongIM's
        // default. Every other callback returns false, so RongIM handles those events as usual.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {

            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

                PersonalDetailsActivity.start(context, userInfo.getUserId());
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    /**
     * Set only by removeMatchDialog for this target. When true, each call to remove() deletes the
     * conversation from RongIM's list.
     */
    private boolean isRemove = false;

    @OnClick({R.id.iv_back, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_edit:
                // This one target id gets the reduced action sheet. All other targets get the full
                // bottom dialog from show().
                if (mTargetId.equals("0615F5TUPBC9")) {
                    showSmallHelper();
                } else {
                    show();
                }
                break;
        }
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType 会话类型
     * @param mTargetId         会话 Id
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(mConversationType.getName().toLowerCase()).appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
    }

    private void show() {
        // Inflates a fresh layout_dialog_im each time and shows it at the bottom via
        // setDialogPosition. The nickname is filled in after the dialog is already visible.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_im, null);
        mTvClearMessage = (TextView) inflate.findViewById(R.id.tv_clear_message);
        mTvShowPersonData = (TextView) inflate.findViewById(R.id.tv_show_personData);
        mLlReport = (LinearLayout) inflate.findViewById(R.id.ll_report);
        mTvNickName = (TextView) inflate.findViewById(R.id.tv_nickName);
        mTvMateNav = (TextView) inflate.findViewById(R.id.tv_mate_nav);
        mTvNav = (TextView) inflate.findViewById(R.id.tv_nav);
        dialog.setContentView(inflate);
        setDialogPosition(dialog);
        mTvNickName.setText(mTitleName);

        mTvShowPersonData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PersonalDetailsActivity.start(ConversationActivity.this, mTargetId);
            }
        });
        mTvClearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The name in the confirmation text is read back from mTvNickName, which was set
                // to mTitleName a few lines above.
                String nikeName = mTvNickName.getText().toString().trim();
                AlertUtil.show(ConversationActivity.this, "清空聊天记录", "确定要清空与" + nikeName + "的聊天记录吗？", "取消", "清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                // A failure shows a toast. Nothing on screen is refreshed here.
                                RongIM.getInstance().clearMessages(mConversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.showShortSafe("清空失败", getApplicationContext());
                                    }
                                });
                                break;
                        }

                    }
                }).setButtonTextSize(Dimension.SP, 18f)  //set the button text size
                        .setMessageTextSize(Dimension.SP, 15f) //set the size of the message
                        .setTitleTextSize(Dimension.SP, 18f) //set the size of the title
                        .setTitleTextColor(Color.parseColor("#333333"))  //set the title color
                        .setMessageTextColor(Color.parseColor("#999999"))  //set the message color in the middle
                        .setNegativeButtonTextColor(Color.parseColor("#333333")) //set the color of the cancel button
                        .setPositiveButtonTextColor(Color.parseColor("#f8755c"));  //set the color of the confirm
            }
        });
        // Each action first dismisses the bottom dialog, so the next dialog or screen is not shown
        // on top of it.
        mLlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                report();
            }
        });
        mTvMateNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mateCancelDialog == null) {
                    mateCancelDialog = new MateCancelDialog(ConversationActivity.this);
                }
                // If the user confirms in MateCancelDialog, this screen closes. Because finish()
                // runs remove(), the conversation is also removed when isRemove is already set.
                mateCancelDialog.show(mTargetId, new MateCancelDialog.MateCancelListener() {
                    @Override
                    public void onMateCancel() {
                        finish();
                    }
                });
            }
        });
        // This entry only closes the bottom dialog.
        mTvNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Five preset reasons are sent at once through reportFriendData, with the reason text as the
     * complaint content. "其他" instead opens ReportTextActivity for this target with type "user",
     * using the application context.
     */
    void report() {
        new ActionSheetDialog(this)
                .builder()
                .setTitle("", "请告诉我们你的举报原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("头像资料作假", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        reportFriendData("头像资料作假");
                    }
                })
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
                        ReportTextActivity.startReportTextActivity(getApplicationContext(), mTargetId, "user", 0, null);
                    }
                })
                .show();
    }

    private void reportFriendData(String report_information) {
        // onError covers failed requests. onResult still checks the server's result code, so the
        // user sees "举报失败" on both paths.
        ExceptionObserver observer = new ExceptionObserver() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
                ToastUtil.showShortSafe("举报失败", getApplicationContext());
            }

            @Override
            public void onResult(BaseResult t) {
                LogUtils.i(TAG, "ok");
                // Only result code 0 counts as success and shows the thank-you dialog. Any other
                // code, like a transport error, shows a failure toast.
                if (t.getCode() == 0) {
                    createDialog();
                } else {
                    ToastUtil.showShortSafe("举报失败", getApplicationContext());
                }
            }
        };
        // The observer goes to addDisposable before the request is made, so it is registered with
        // the activity before any result can arrive.
        addDisposable(observer);
        // Sends the current token, the type "user", the target id, the reason text and 0 to
        // FriendApi.complain.
        FriendApi.getInstance().complain(SPHelper.getInstence(this).getToken(), "user", mTargetId, report_information, 0, observer);
    }

    /**
     * A new CommonDialog is created on each successful report, and its text is set after show().
     */
    private void createDialog() {
        mdialog = new CommonDialog(this);
        mdialog.show();
        mdialog.SetContent("感谢您的举报，稍后我们会及时处理");
        // The Handler binds to the calling thread's looper. The thank-you dialog closes itself
        // after 2000 ms, or in onDestroy when the screen goes first.
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mdialog.dismiss();
                    }
                }, 2000);
    }

    /**
     * 设置dialog显示的位置
     *
     * @param dialog
     */
    private void setDialogPosition(Dialog dialog) {
        // Anchors the dialog to the bottom edge with 20 px of side padding. It sets full width and
        // a 20 px gap from the bottom, then shows it. So calling this also makes the dialog
        // visible.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度可设置全屏,或者自己设置
        lp.y = 20;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Only records the request for this target by setting isRemove. The RongIM removal itself is
     * deferred to remove().
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "removeMatchDialog")
    public void removeMatchDialog(String targetId) {
        LogUtils.i("removeMatchDialog", "聊天页面收到解除匹配：" + targetId+"<---------->"+mTargetId);
        if(targetId.equals(mTargetId)){
            isRemove = true;
        }
    }

    /**
     * super.finish() runs first, then remove(). Every path that closes the screen through
     * finish(), including the EventBus and MateCancelDialog handlers, triggers the removal check.
     */
    @Override
    public void finish() {
        super.finish();
        remove();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remove();
        if (mdialog != null) {
            mdialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // Removal is attempted on every pause as well. Once isRemove is true, the conversation is
        // removed as soon as the user leaves the screen in any way.
        super.onPause();
        remove();
    }

    /**
     * Does nothing until isRemove is true. After that, each call from onPause, finish or onDestroy
     * sends removeConversation again. The removal always uses the PRIVATE type, whatever
     * mConversationType holds, and both callbacks ignore the result.
     */
    public void remove() {
        if (isRemove)
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
    }
}
