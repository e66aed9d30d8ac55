/*
 * Subclasses the widget range slider and sets singleThumb once the parent constructor has run,
 * overriding whatever value it left.
 */
package com.bellevo.cola.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The distance slider: the range slider with its max thumb only.
 */
public class MaterialRangeSlider extends com.bellevo.cola.widget.MaterialRangeSlider {

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        singleThumb = true;
    }
}
