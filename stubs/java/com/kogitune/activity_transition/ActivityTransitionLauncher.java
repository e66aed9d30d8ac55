// Stand-in for activity_transition (com.kogitune) ActivityTransitionLauncher: puts the source view's bounds in a Bundle.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

public class ActivityTransitionLauncher {
    static final String EXTRA_BOUNDS = "activity_transition_bounds";
    static final String EXTRA_IMAGE = "activity_transition_image";

    private final Activity mActivity;
    private View mFromView;
    private Bitmap mBitmap;

    private ActivityTransitionLauncher(Activity activity) {
        mActivity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View view) {
        mFromView = view;
        return this;
    }

    public ActivityTransitionLauncher image(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public Bundle createBundle() {
        Bundle bundle = new Bundle();
        if (mFromView != null) {
            int[] loc = new int[2];
            mFromView.getLocationOnScreen(loc);
            bundle.putIntArray(EXTRA_BOUNDS, new int[]{loc[0], loc[1], mFromView.getWidth(), mFromView.getHeight()});
        }
        if (mBitmap != null) {
            bundle.putParcelable(EXTRA_IMAGE, mBitmap);
        }
        return bundle;
    }
}
