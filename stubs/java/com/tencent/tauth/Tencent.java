// Stand-in for the QQ SDK (com.tencent.tauth) Tencent: QQ is not installed here, so each share is recorded and fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    /** Key added to each recorded request: "qq" or "qzone". */
    public static final String SHARE_TO = "share_to";
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static final List<Bundle> sSharedRequests = new ArrayList<>();
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        Bundle request = new Bundle(params);
        request.putString(SHARE_TO, target);
        request.putString("appId", mAppId);
        synchronized (sSharedRequests) {
            sSharedRequests.add(request);
        }
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装手机QQ", null));
        }
    }

    /** No request ever reaches QQ here, so no result comes back to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** The share requests made so far (copies of the params with SHARE_TO and "appId" added), oldest first. */
    public static List<Bundle> getSharedRequests() {
        synchronized (sSharedRequests) {
            return new ArrayList<>(sSharedRequests);
        }
    }
}
