// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) WheelView: a short scrolling list with one current item.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class WheelView extends ScrollView {
    private static final int VISIBLE_ITEMS = 5;

    private final LinearLayout mList;
    private float mTextSize = 16;
    private int mColorCenter = Color.BLACK;
    private int mColorOut = Color.GRAY;
    private int mDividerColor = Color.LTGRAY;
    private int mCurrent;
    private OnItemChangedListener mChangedListener;

    public interface OnItemChangedListener {
        void onItemChanged(int index);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList);
    }

    public void setItems(List<String> items) {
        mList.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setText(items.get(i));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            mList.addView(tv);
        }
        mCurrent = Math.min(mCurrent, Math.max(0, items.size() - 1));
        refresh();
    }

    public int getItemsCount() {
        return mList.getChildCount();
    }

    public void setCurrentItem(int index) {
        if (getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        boolean changed = index != mCurrent;
        mCurrent = index;
        refresh();
        if (changed && mChangedListener != null) {
            mChangedListener.onItemChanged(index);
        }
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        mChangedListener = listener;
    }

    public void setTextSize(float sp) {
        mTextSize = sp;
        refresh();
    }

    public void setTextColorCenter(int color) {
        mColorCenter = color;
        refresh();
    }

    public void setTextColorOut(int color) {
        mColorOut = color;
        refresh();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        refresh();
    }

    private void refresh() {
        int h = rowHeight();
        for (int i = 0; i < mList.getChildCount(); i++) {
            TextView tv = (TextView) mList.getChildAt(i);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tv.setTextColor(i == mCurrent ? mColorCenter : mColorOut);
            // In this stub the divider color only tints the current row's background at reduced
            // alpha, whereas Android-PickerView's WheelView draws the divider color as lines above
            // and below the centre item.
            tv.setBackgroundColor(i == mCurrent ? mDividerColor & 0x40FFFFFF : Color.TRANSPARENT);
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        scrollTo(0, Math.max(0, (mCurrent - VISIBLE_ITEMS / 2) * rowHeight()));
    }

    private int rowHeight() {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize,
                getResources().getDisplayMetrics()) * 2.4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int h = rowHeight() * VISIBLE_ITEMS;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrent();
    }
}
