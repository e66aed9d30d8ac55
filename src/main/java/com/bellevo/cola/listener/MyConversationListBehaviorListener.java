/*
 * Replaces the Rong IM long-press handling of the conversation list with a custom action sheet,
 * while portrait taps, portrait long presses and item taps return false and leave those events to
 * the kit. On a long press the context is stored and toItemLong builds a three-action dialog for
 * the pressed conversation, which setDialogPosition sizes before it appears. The actions pin or
 * unpin the conversation, clear its messages after a confirmation alert, or open a
 * MateCancelDialog. The target id and the lazily built MateCancelDialog are instance fields shared
 * across long presses.
 */
package com.bellevo.cola.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.MateCancelDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 自定义会话列表的Behavior事件监听
 */
public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener
{

    /**
     * Built on the first match-action tap and reused for every later tap, so it keeps the Context
     * from that first long press.
     */
    private MateCancelDialog mateCancelDialog;
    /**
     * Overwritten on every long press; the click handlers read this field when tapped, not a copy
     * made when the dialog was built.
     */
    private String conversationTargetId;
    /**
     * Holds the Context of the most recent long press.
     */
    private Context mContext;

    /**
     * 当点击消息会话列表中的头像时会触发此方法。
     *
     * 可以在回调方法中获取当前会话界面的各类信息，并根据您的需求做相应的跳转，例如弹出用户 profile。
     * 可以通过 conversationType 会话类型判断是群组还是个人来分别做相对应操作。
     *
     * 根据实际需求，开发者可以处理不同的会话类型提供给自己的 Action。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param targetId         被点击的会话id。
     * @return 如果用户自己处理了点击后的逻辑，需要返回 true, 否则，默认逻辑请根据会话类型返回 false。
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId)
    {
        return false;
    }

    /**
     * 当长按消息会话列表中的头像时会触发此方法。
     *
     * 可以在回调方法中获取会话界面的各类信息和相应的操作代码，请根据您的需求作相应的跳转或操作。
     *
     * 根据实际需求，开发者可以处理不同的会话类型提供给自己的 Action。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param targetId         被长按的会话id，详细信息请参考 io.rong.imlib.model.Conversation。
     * @return 如果用户自己处理了点击后的逻辑，需要返回 true, 否则，默认逻辑请根据会话类型返回 false。
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId)
    {
        return false;
    }

    /**
     * 当长按消息会话列表中的 Item 时，若弹出 Dialog，则会触发此方法。
     *
     * 可以在回调方法中获取会话界面的各类信息和相应的删除、清除操作代码。
     *
     * @param context Item 上下文。
     * @param view    被长按的会话 Item view。

     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation)
    {
        mContext = context;
        toItemLong(mContext, view, uiConversation);
        // Returning true marks the long press as handled, so only the custom sheet is shown for
        // it.
        return true;
    }

    /**
     * 当点击消息会话列表中的某一项时会触发此方法。
     *
     * 可以在回调方法中获取点击会话的各类信息和相应的界面跳转，请根据您的需求作相应的跳转或操作。
     *
     * @param context 上下文。
     * @param view    触发点击的 View。
     * @param uiConversation   会话条目 Item 的内容。
     * @return 如果用户自己处理了点击后的逻辑需要返回 true, 否则，默认逻辑请根据会话类型返回 false。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation)
    {
        // Plain taps are not intercepted; only long presses get custom handling in this class.
        return false;
    }


    /**
     * Builds a sheet with three actions bound to one conversation; clearing and the match action
     * dismiss it at once, while pinning dismisses it only after the SDK reports success.
     */
    private void toItemLong(Context context, View view, UIConversation uiConversation) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Inflated without a parent, so the dialog width comes from setDialogPosition rather than
        // the layout root's params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_conversation, null);
        dialog.setContentView(itemView);
        TextView mTvToTop = itemView.findViewById(R.id.tv_toTop);
        TextView mTvClearMessage = itemView.findViewById(R.id.tv_clear_message);
        TextView mTvMatchNav = itemView.findViewById(R.id.tv_match_nav);

        // Declared final so the anonymous click listeners can capture it.
        final Conversation.ConversationType conversationType = uiConversation.getConversationType();
        uiConversation.getConversationSenderId();
        conversationTargetId = uiConversation.getConversationTargetId();
        /**
         * 官方客服
         * 隐藏匹配操作
         */
        if ("0615F5TUPBC9".equals(conversationTargetId))
        {
            // For this one hard-coded target id the match action is removed from the sheet; every
            // other conversation keeps it.
            mTvMatchNav.setVisibility(View.GONE);
        }

        // The label reflects the pin state at the moment the sheet opens.
        if (uiConversation.isTop())
        {
            mTvToTop.setText("取消置顶");
        } else
        {
            mTvToTop.setText("置顶该会话");
        }

        mTvToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pin state is read again at tap time and the opposite is requested: a pinned
                // conversation is sent with false, which unpins it.
                if (uiConversation.isTop())
                {
                    RongIM.getInstance().setConversationToTop(conversationType, conversationTargetId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // The sheet closes only on success; after an error it stays open.
                            dialog.dismiss();
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode)
                        {
                        }
                    });
                }else
                {
                    RongIM.getInstance().setConversationToTop(conversationType, conversationTargetId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            dialog.dismiss();
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode)
                        {
                        }
                    });
                }
            }
        });

        mTvClearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the confirmation alert appears, so the two are
                // never shown together.
                dialog.dismiss();
                final String uiConversationTitle = uiConversation.getUIConversationTitle();
                // The conversation title is inserted into the prompt, and the chained setters
                // style the alert with an 18sp title and buttons, a 15sp message, grey message
                // text and a separate colour for the positive button.
                AlertUtil.show(context, "清空聊天记录", "确定要清空与" + uiConversationTitle + "的聊天记录吗？",
                        "取消",
                        "清空",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only BUTTON_POSITIVE clears anything; every other button value
                                // falls to default and does nothing.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE: // "清空"按钮清空聊天记录
                                        RongIM.getInstance().clearMessages(conversationType, conversationTargetId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                // Failure shows a short toast; success passes
                                                // silently because onSuccess is empty.
                                                ToastUtil.showShortSafe("清空失败", context);
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setButtonTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                        .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 15)
                        .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                        .setTitleTextColor(Color.parseColor("#333333"))
                        .setMessageTextColor(Color.parseColor("#999999"))
                        .setNegativeButtonTextColor(Color.parseColor("#333333"))
                        .setPositiveButtonTextColor(Color.parseColor("#f8755c"));
            }
        });
        mTvMatchNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mateCancelDialog == null){
                    mateCancelDialog = new MateCancelDialog(context);
                }
                // Shown for the target id held in the field at tap time, with null as the second
                // argument.
                mateCancelDialog.show(conversationTargetId, null);
            }
        });
        // Window placement is applied before the dialog appears.
        setDialogPosition(dialog);
        dialog.show();
    }

    /**
     * Centres a dialog and stretches it to full width minus 80 pixels of decor-view padding on
     * each side, then shows it; a 1080-pixel-wide window leaves 1080 - 160 = 920 pixels for
     * content.
     */
    public static void setDialogPosition(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(80,0, 80, 0);
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT lets the padding set above, not the default dialog width, decide the side
        // margins.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        //将属性设置给窗体
        dialog.show();//显示对话框
    }
}
