/*
 * Rotates a view during the animation from a left tilt to a right tilt of 10 degrees each way.
 * initialize fixes the pivot from the view's own size, and applyTransformation sets the rotation
 * for each frame. The factory simply returns a new instance.
 */
package com.bellevo.cola.module.bottle;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 漂流瓶摇摆：绕底部中点从左倾到右倾
 */
public class CustomRotateAnim extends Animation {

    private static final float DEGREES = 10f;
    private int mPivotX;
    private int mPivotY;

    public static CustomRotateAnim getCustomRotateAnim() {
        return new CustomRotateAnim();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mPivotX = width / 2;
        mPivotY = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle moves linearly with interpolatedTime: at 0.5 it is -10 + 20 × 0.5 = 0, so the
        // view stands upright mid-swing.
        t.getMatrix().setRotate(-DEGREES + 2 * DEGREES * interpolatedTime, mPivotX, mPivotY);
    }
}
