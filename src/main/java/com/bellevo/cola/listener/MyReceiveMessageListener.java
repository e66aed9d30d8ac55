/*
 * Reacts to each incoming Rong IM message by comparing its object name with five fixed strings,
 * ignoring any other name. Custom match messages refresh the sender's cached profile, store rows
 * through the app's DAO session and notify subscribers over EventBus. Cancel messages delete the
 * stored rows for that user, and system and bottle messages bump counters kept by SPHelper. A
 * DisableUser message only posts an event. onReceived returns false in every case, and
 * isApplicationBroughtToBackground is a separate helper that inspects the running task list.
 */
package com.bellevo.cola.listener;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.db.DaoSession;
import com.bellevo.cola.db.NewMatchUserDao;
import com.bellevo.cola.entity.MatchUser;
import com.bellevo.cola.entity.NewMatchUser;
import com.bellevo.cola.module.message.activity.rongyun.customMessage.CancelMateMessage;
import com.bellevo.cola.module.message.activity.rongyun.customMessage.MyCustomMessage;
import com.bellevo.cola.module.message.activity.rongyun.customMessage.SystemMessage;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener
{
    @Override
    public boolean onReceived(Message message, int left)
    {
        // Every branch except DisableUser and BottleMsg checks the content type with instanceof
        // before casting, so a matching name with other content is ignored.
        if ("CustomMsg".equals(message.getObjectName()))
        {
            if (message.getContent() instanceof MyCustomMessage)
            {
                MyCustomMessage customMessage = (MyCustomMessage) message.getContent();
                LogUtils.i("custommsg", customMessage.toString() + "<------");
                // The sender's token, nick and avatar go into the kit's user cache; the avatar is
                // the icon address with /thumb_200 appended, so icon a/b.jpg becomes
                // a/b.jpg/thumb_200.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(customMessage.getSendToken(),
                        customMessage.getSendNick(),
                        Uri.parse(customMessage.getSendIcon() + "/thumb_200")));
                DaoSession daoSession = ColaApplication.context.getDaoSession();
                SPHelper mSphelper = SPHelper.getInstence(ColaApplication.getAppContext());
                // One millisecond timestamp serves as the id of both rows inserted below.
                long id = System.currentTimeMillis();
                // A MatchUser row is stored only when the status is exactly the string 1, while a
                // NewMatchUser row is inserted for every custom message.
                if ("1".equals(customMessage.getStatus()))
                {
                    MatchUser matchUser = new MatchUser(id, customMessage.getSendID(), customMessage.getSendNick(),
                            customMessage.getSendIcon(), customMessage.getSendToken(), customMessage.getSendAge(),
                            customMessage.getSendDistance(), customMessage.getInterest(), customMessage.getStatus(), customMessage.getSuperLike(), mSphelper.getToken(), mSphelper.getUserId(-1) + "");
                    daoSession.getMatchUserDao().insert(matchUser);
                }

                // The user id is turned into text by appending an empty string to the value
                // returned by getUserId(-1).
                NewMatchUser newMatchUser = new NewMatchUser(id, customMessage.getSendID(), customMessage.getSendToken(), mSphelper.getUserId(-1) + "", mSphelper.getToken());
                daoSession.getNewMatchUserDao().insert(newMatchUser);
                // Events are keyed by tag: toShowMatchDialog carries an empty payload, then
                // CountFriend carries 0.
                EventBus.getDefault().post("", "toShowMatchDialog");
                EventBus.getDefault().post(0, "CountFriend");
            }
        } else if ("DisableUser".equals(message.getObjectName()))
        {
            // Only an event is posted; nothing is stored for this message name.
            EventBus.getDefault().post("", "toForbiddenAccount");
        } else if ("cancelMate".equals(message.getObjectName()))
        {
            if (message.getContent() instanceof CancelMateMessage)
            {
                SPHelper mSphelper = SPHelper.getInstence(ColaApplication.getAppContext());
                CancelMateMessage customMessage = (CancelMateMessage) message.getContent();
                DaoSession daoSession = ColaApplication.context.getDaoSession();
                // Both where clauses must hold, so only rows owned by the current token whose
                // ToToken equals the message's user_token are deleted; entities already loaded in
                // the session are not detached.
                daoSession.getNewMatchUserDao().queryBuilder()
                        .where(NewMatchUserDao.Properties.Token.eq(mSphelper.getToken()))
                        .where(NewMatchUserDao.Properties.ToToken.eq(customMessage.getUser_token()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                EventBus.getDefault().post(customMessage.getUser_token(), "removeMatchDialog");
                EventBus.getDefault().post(customMessage.getUser_token(), "refreshFriend1");
            }
        } else if ("SystemMsg".equals(message.getObjectName()))
        {
            if (message.getContent() instanceof SystemMessage)
            {
                SystemMessage systemMessage = (SystemMessage) message.getContent();
                // Praise and comment notices raise one shared counter, circle_create raises
                // another, and any other type is only logged and broadcast.
                if (systemMessage.getType().equals("circle_praise") || systemMessage.getType().equals("circle_comments"))
                {
                    SPHelper.getInstence(ColaApplication.context).addSceneTimelinePraise();
                } else if (systemMessage.getType().equals("circle_create"))
                {
                    SPHelper.getInstence(ColaApplication.context).addSceneTimeline();
                }
                LogUtils.i("tongzhi", systemMessage.getType() + "<--->" + message.getContent() + "<-->" + systemMessage.getSendID());
                // Posted for every SystemMessage whatever its type; the BottleMsg branch reuses
                // the same SystemMsg tag.
                EventBus.getDefault().post("", "SystemMsg");
            }
        } else if ("BottleMsg".equals(message.getObjectName()))
        {
            LogUtils.i("bottleMsg","收到消息");
            SPHelper.getInstence(ColaApplication.context).addBottleMsg();
            EventBus.getDefault().post("", "SystemMsg");
        }
        // False is returned for every message, whether or not a branch handled it.
        return false;
    }

    /**
     * Returns true only when the top activity of the most recent task belongs to another package;
     * a null or empty task list yields false.
     */
    public boolean isApplicationBroughtToBackground(final Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, which is all the package check needs.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty())
        {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName()))
            {
                return true;
            }
        }
        return false;
    }

}
