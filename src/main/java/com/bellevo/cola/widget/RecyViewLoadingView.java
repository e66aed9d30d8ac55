/*
 * A loading placeholder that inflates a shimmer layout into itself, configures the shimmer and
 * starts it as soon as the view is built from XML.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.bellevo.cola.R;

public class RecyViewLoadingView extends RelativeLayout {
    ShimmerFrameLayout shimmerViewContainer;


    public RecyViewLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initview(context );
    }

    private void initview(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_view_loading, this);

        shimmerViewContainer = findViewById(R.id.shimmer_view_container);
        SetView();

        // The animation starts in the constructor, so it runs from creation without any call from
        // outside.
        StartAnim();

    }

    private void SetView() {
        // Sets a vertical linear sweep with a 2000 ms cycle, no tilt and a 0.5 dropoff.
        shimmerViewContainer.setAngle(ShimmerFrameLayout.MaskAngle.CW_90);
        shimmerViewContainer.setDuration(2000);
        shimmerViewContainer.setTilt(0);
        shimmerViewContainer.setDropoff(0.5F);
        shimmerViewContainer.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
    }

    private void StartAnim() {
        shimmerViewContainer.startShimmerAnimation();
    }

}
