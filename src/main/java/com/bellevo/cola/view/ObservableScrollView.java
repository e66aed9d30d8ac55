/*
 * A ScrollView that forwards every scroll change to one OnScrollChangedCallback, which is set
 * through the ObservableScrollable interface.
 */
package com.bellevo.cola.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.bellevo.cola.listener.ObservableScrollable;
import com.bellevo.cola.listener.OnScrollChangedCallback;

/**
 * 滚动时把当前的滚动位置（不是增量）交给回调。
 */
public class ObservableScrollView extends ScrollView implements ObservableScrollable {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the ScrollView's own handling is finished before the callback sees
        // the new position. With no callback set, scrolling behaves as in a plain ScrollView.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }
}
