/*
 * A plain ViewPager subclass that adds no behaviour beyond its two constructors.
 */
package com.bellevo.cola.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 大图浏览的 ViewPager
 */
public class ImageViewpager extends ViewPager {

    public ImageViewpager(Context context) {
        super(context);
    }

    public ImageViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
