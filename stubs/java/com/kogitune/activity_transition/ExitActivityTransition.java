// Stand-in for activity_transition (com.kogitune) ExitActivityTransition: animates back to the launcher's bounds, then finishes.
package com.kogitune.activity_transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

public class ExitActivityTransition {
    private final View mView;
    private final int[] mFrom;
    private final int mDuration;
    private Animator.AnimatorListener mListener;
    private boolean mExiting;

    ExitActivityTransition(View view, int[] from, int duration) {
        mView = view;
        mFrom = from;
        mDuration = duration;
    }

    public ExitActivityTransition exitListener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    public void exit(final Activity activity) {
        if (mExiting) {
            return;
        }
        mExiting = true;
        ValueAnimator animator = ActivityTransition.animate(mView, mFrom, mFrom == null ? 0 : mDuration, false, mListener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        animator.start();
    }
}
