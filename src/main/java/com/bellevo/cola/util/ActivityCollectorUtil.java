/*
 * Keeps a static list of open activities and can finish them all, optionally returning the user to
 * the login screen.
 */
package com.bellevo.cola.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (BaseActivity adds and removes itself), so they can all be closed at once.
 */
public class ActivityCollectorUtil {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finshAll() {
        // Iterates over a copy so that removeActivity calls made during the loop cannot change the
        // list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Closes every screen and opens the login screen, from the last screen when there is one.
     */
    public static void finshAllStartLogin() {
        // The last-added activity is captured before finshAll clears the list. It still serves as
        // the Context for starting the login screen even though finish has been called on it.
        Activity last = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        finshAll();
        if (last != null) {
            LoginActivity.start(last);
        } else {
            // With no open activity, the application context is used, and starting an activity
            // from it requires FLAG_ACTIVITY_NEW_TASK.
            Context context = ColaApplication.getAppContext();
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
