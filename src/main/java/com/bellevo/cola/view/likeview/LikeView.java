/*
 * Plays a one-second heart animation. startViewMotion runs a ValueAnimator from 0 to 1, and each
 * frame stores the fraction and invalidates the view. onDraw then fills a heart whose size and
 * colour follow the fraction. When the animator ends, the fraction returns to 0 and the listener's
 * onFinish runs.
 */
package com.bellevo.cola.view.likeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 喜欢动画：一颗心从小变大、由粉变红，结束后回调 onFinish
 */
public class LikeView extends View {

    private static final int START_COLOR = 0xFFFFC0CB;
    private static final int END_COLOR = 0xFFF8755C;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Ranges from 0 to 1; 0 means idle, and onDraw then draws nothing.
     */
    private float mFraction;
    private LikeViewListener mListener;

    public interface LikeViewListener {
        void onFinish();
    }

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setLikeViewListener(LikeViewListener listener) {
        mListener = listener;
    }

    public void startViewMotion() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mFraction = 0;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFraction <= 0) {
            return;
        }
        // The heart grows from 30% to 100% of the shorter side. In a 100x100 view, fraction 0.5
        // gives size 65, centred with top 17.5.
        float size = Math.min(getWidth(), getHeight()) * (0.3f + 0.7f * mFraction);
        float cx = getWidth() / 2f;
        float top = (getHeight() - size) / 2f;
        mPath.reset();
        // Each half is a cubic curve from the notch at 30% of the size down to the tip at 90%,
        // with the two halves mirrored about the vertical centre line.
        mPath.moveTo(cx, top + size * 0.3f);
        mPath.cubicTo(cx - size * 0.1f, top - size * 0.05f, cx - size * 0.6f, top + size * 0.1f, cx, top + size * 0.9f);
        mPath.moveTo(cx, top + size * 0.3f);
        mPath.cubicTo(cx + size * 0.1f, top - size * 0.05f, cx + size * 0.6f, top + size * 0.1f, cx, top + size * 0.9f);
        // The colour is the ArgbEvaluator result for the current fraction between the two end
        // colours.
        mPaint.setColor((Integer) ArgbEvaluator.getInstance().evaluate(mFraction, START_COLOR, END_COLOR));
        canvas.drawPath(mPath, mPaint);
    }
}
