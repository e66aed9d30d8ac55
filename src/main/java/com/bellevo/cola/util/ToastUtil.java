/*
 * Shows short toasts using the application context. When the caller is not on the main thread, the
 * toast is posted to the main looper. Two helpers show fixed messages.
 */
package com.bellevo.cola.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bellevo.cola.ColaApplication;

/**
 * Short toasts, shown on the main thread whatever thread calls.
 */
public class ToastUtil {

    public static void show(String text) {
        showShortSafe(text, ColaApplication.getAppContext());
    }

    public static void showShortSafe(final String text, Context context) {
        // The application context lives as long as the app, so a posted toast holds no reference
        // to the caller's activity.
        final Context app = context.getApplicationContext();
        // On the main thread the toast is shown at once. Otherwise it is queued, so the call
        // returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * After a user is shown again in the friend circle.
     */
    public static void showToast(Context context) {
        showShortSafe("已取消屏蔽", context);
    }

    /**
     * Feedback without any real text.
     */
    public static void showFeedBack(Context context) {
        showShortSafe("请输入有效的反馈内容", context);
    }
}
