// Stand-in for the Weibo SDK (com.sina.weibo.sdk) WbShareHandler: Weibo is not installed here, so each share is recorded.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

public class WbShareHandler {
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

    /** The messages shared so far, oldest first. */
    public static List<WeiboMultiMessage> getSharedMessages() {
        synchronized (sSharedMessages) {
            return new ArrayList<>(sSharedMessages);
        }
    }
}
