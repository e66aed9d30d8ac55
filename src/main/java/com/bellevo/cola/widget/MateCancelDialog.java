/*
 * Bottom-sheet dialog for ending a match with a peer: each of four preset reason labels, when
 * tapped, sends that label's text with the logged-in token and the peer id to the server. On a
 * successful reply it removes the private conversation and the local match rows for that peer,
 * broadcasts a friend-list refresh, and notifies the caller's listener. show() must be called
 * first, because it supplies the peer id and listener that the reason taps use.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.R;
import com.bellevo.cola.db.MatchUserDao;
import com.bellevo.cola.db.NewMatchUserDao;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.CarApi;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.simple.eventbus.EventBus;

public class MateCancelDialog {

    Dialog mateCancelDialog;
    View view;
    Context mContext;
    MateCancelListener mateCancelListener;
    private String conversationTargetId;

    public MateCancelDialog(Context context){
        mContext=context;
        mateCancelDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_mate_cancel, null);
        mateCancelDialog.setContentView(view);

        customMateCancelListener((TextView) view.findViewById(R.id.tv_reason_one));
        customMateCancelListener((TextView) view.findViewById(R.id.tv_reason_two));
        customMateCancelListener((TextView) view.findViewById(R.id.tv_reason_three));
        customMateCancelListener((TextView) view.findViewById(R.id.tv_reason_four));

        view.findViewById(R.id.tv_nav3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mateCancelDialog.dismiss();
            }
        });

        Window dialogWindow = mateCancelDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Pins the sheet to the bottom with 20 px side padding and raises it 20 px above the
        // bottom edge. The width is MATCH_PARENT within that padding.
        dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y=20;
        dialogWindow.setAttributes(lp);
    }

    public void show(String conversationTargetId, MateCancelListener mateCancelListener){
        this.mateCancelListener = mateCancelListener;
        this.conversationTargetId = conversationTargetId;
        mateCancelDialog.show();
    }

    /**
     * The reason text is read once, when the listener is attached in the constructor, so later
     * changes to the label's text do not change the reason sent.
     */
    private void customMateCancelListener(TextView tv) {
        String reason=tv.getText().toString().trim();
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mateCancelDialog.dismiss();
                toMateCancel(SPHelper.getInstence(mContext).getToken(), conversationTargetId, reason);
            }
        });
    }

    /**
     * 删除好友
     */
    private void toMateCancel(String token, String userId, final String reason) {
        // The error callback is empty, so a failed request leaves the conversation and local rows
        // untouched and the listener is not called.
        ExceptionObserver<String> observer = new ExceptionObserver<String>(mContext) {

            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onResult(BaseResult<String> response) {
                ToastUtil.show("解除成功");
                deleteMsgBySendToken(userId);
                if (mateCancelListener != null) {
                    mateCancelListener.onMateCancel();
                }
            }
        };
        CarApi.getInstance().mateDisable(token, userId, reason, observer);
    }

    //删除和某人的聊天记录
    public static void deleteMsgBySendToken(String userId) {
        String token = SPHelper.getInstence((ColaApplication.getAppContext())).getToken();
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        ColaApplication.context.getDaoSession().getMatchUserDao().queryBuilder().where(MatchUserDao.Properties.UserToken.eq(token)).where(MatchUserDao.Properties.SendToken.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
        ColaApplication.context.getDaoSession().getNewMatchUserDao().queryBuilder().where(NewMatchUserDao.Properties.Token.eq(token)).where(NewMatchUserDao.Properties.ToToken.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
        EventBus.getDefault().post(userId, "refreshFriend");
    }

    public interface MateCancelListener{
        void onMateCancel();
    }
}
