/*
 * Interpolates between two colours packed as ARGB ints for property animations. Each 8-bit channel
 * is blended linearly by the animation fraction, and callers can share the single instance from
 * getInstance.
 */
package com.bellevo.cola.view.likeview;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 255;
        int startR = (startInt >> 16) & 255;
        int startG = (startInt >> 8) & 255;
        int startB = startInt & 255;
        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 255;
        int endR = (endInt >> 16) & 255;
        int endG = (endInt >> 8) & 255;
        int endB = endInt & 255;
        // Each channel is start + (end - start) * fraction, truncated toward zero. For example,
        // alpha 0 to 255 at fraction 0.5 gives 127.
        return ((startA + (int) ((endA - startA) * fraction)) << 24)
                | ((startR + (int) ((endR - startR) * fraction)) << 16)
                | ((startG + (int) ((endG - startG) * fraction)) << 8)
                | ((int) ((endB - startB) * fraction) + startB);
    }
}
