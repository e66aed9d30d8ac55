// Stand-in for activity_transition (com.kogitune) ActivityTransition: animates the target view from the launcher's bounds.
package com.kogitune.activity_transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ActivityTransition {
    private final Intent mIntent;
    private int mDuration = 1000;
    private View mToView;
    private Animator.AnimatorListener mListener;

    private ActivityTransition(Intent intent) {
        mIntent = intent;
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition(intent);
    }

    public ActivityTransition enterListener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    public ActivityTransition duration(int duration) {
        mDuration = duration;
        return this;
    }

    public ActivityTransition to(View toView) {
        mToView = toView;
        return this;
    }

    public ExitActivityTransition start(Bundle savedInstanceState) {
        // A restored activity shows at once, without the enter move.
        final int[] from = savedInstanceState == null ? mIntent.getIntArrayExtra(ActivityTransitionLauncher.EXTRA_BOUNDS) : null;
        Bitmap image = mIntent.getParcelableExtra(ActivityTransitionLauncher.EXTRA_IMAGE);
        if (image != null && mToView instanceof ImageView && ((ImageView) mToView).getDrawable() == null) {
            ((ImageView) mToView).setImageBitmap(image);
        }
        final ExitActivityTransition exit = new ExitActivityTransition(mToView, from, mDuration);
        if (mToView == null) {
            animate(null, null, 0, true, mListener).start();
            return exit;
        }
        mToView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mToView.getViewTreeObserver().removeOnPreDrawListener(this);
                animate(mToView, from, from == null ? 0 : mDuration, true, mListener).start();
                return true;
            }
        });
        return exit;
    }

    /** Moves and scales view between the launcher's screen bounds (fraction 0) and its own place (fraction 1). */
    static ValueAnimator animate(final View view, int[] from, int duration, boolean enter, Animator.AnimatorListener listener) {
        ValueAnimator animator = enter ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        if (view != null && from != null && view.getWidth() > 0 && view.getHeight() > 0) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            final float dx = from[0] - loc[0] + view.getTranslationX();
            final float dy = from[1] - loc[1] + view.getTranslationY();
            final float sx = from[2] / (float) view.getWidth();
            final float sy = from[3] / (float) view.getHeight();
            view.setPivotX(0);
            view.setPivotY(0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    float f = (Float) a.getAnimatedValue();
                    view.setTranslationX(dx * (1 - f));
                    view.setTranslationY(dy * (1 - f));
                    view.setScaleX(sx + (1 - sx) * f);
                    view.setScaleY(sy + (1 - sy) * f);
                }
            });
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }
}
