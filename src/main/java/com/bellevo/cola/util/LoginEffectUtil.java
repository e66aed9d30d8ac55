package com.bellevo.cola.util;

import android.content.Context;

import io.rong.imkit.RongIM;

/**
 * The frozen-account flow (server code 1040, IM message DisableUser).
 */
public class LoginEffectUtil {

    public static final String FORBIDDEN_MSG = "您的账号已被冻结";

    /**
     * type 0: at login, before any session, only tells the user. type 1: logged in, so the session
     * ends as with code 1000 (token cleared, IM logged out, every screen closed, login shown).
     */
    public static void forbiddenAccount(Context context, int type) {
        if (type == 0) {
            AlertUtil.show(context, FORBIDDEN_MSG, "确定");
            return;
        }
        SPHelper.getInstence(context).setToken("");
        RongIM.getInstance().logout();
        ToastUtil.showShortSafe(FORBIDDEN_MSG, context);
        ActivityCollectorUtil.finshAllStartLogin();
    }
}
