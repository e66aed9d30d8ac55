// Stand-in for the Weibo SDK (com.sina.weibo.sdk) WbShareHandler: Weibo is not installed here, so each share is recorded.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

public class WbShareHandler {
    /** Result code extra of a share result intent: 0 success, 1 cancel, other fail. */
    public static final String EXTRA_RESULT = "weibo_share_result";

    private static final List<WeiboMultiMessage> sSharedMessages = new ArrayList<>();
    private boolean mRegistered;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        mRegistered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // A handler that was never registered sends nothing.
        if (!mRegistered) {
            return;
        }
        synchronized (sSharedMessages) {
            sSharedMessages.add(message);
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_RESULT, -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }

    /** The messages shared so far, oldest first. */
    public static List<WeiboMultiMessage> getSharedMessages() {
        synchronized (sSharedMessages) {
            return new ArrayList<>(sSharedMessages);
        }
    }
}
