/*
 * A FrameLayout whose height is forced from its measured width and a ratio, set through setRatio
 * or read from XML by the two-argument constructor.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFramelayou extends FrameLayout {


    /**
     * 图片的宽高比
     */
    private float ratio = 0;


    public RatioFramelayou(Context context) {
        super(context);
    }

    public RatioFramelayou(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the ratio attribute in the "imageview" namespace with a default of 0, which
        // onMeasure treats as no ratio. The other constructors leave it at 0.
        ratio = attrs.getAttributeFloatValue("imageview", "ratio", 0);
    }

    public RatioFramelayou(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the width over the ratio; with no ratio set, half the width, e.g. 720 -> 360 px.
        float height = ratio > 0 ? width / ratio : width/2F;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (height), MeasureSpec.EXACTLY));
    }
}
