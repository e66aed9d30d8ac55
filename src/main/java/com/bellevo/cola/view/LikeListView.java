/*
 * Shows one row of circular avatar images, fitting as many fixed-size cells as the measured width
 * allows and using the last cell for a "+N" count when the list does not fit. setList stores the
 * URLs and a total count, then calls initView. onMeasure records the spec width in mMaxWidth and
 * calls setList again when it changes. initView clears the row, works out how many cells fit and
 * builds them with createImageView and addNumView. All cells share one LayoutParams made by
 * intParams.
 */
package com.bellevo.cola.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.util.ColorUtil;
import com.bellevo.cola.util.DensityUtil;
import com.bellevo.cola.util.DrawableUtil;
import com.bellevo.cola.util.ImageLoad;

import java.util.List;

public class LikeListView extends LinearLayout {
    /**
     * Full spec width from the last measure pass; horizontal padding is not subtracted. A value of
     * 0 means no usable width yet, and initView then only adds an empty placeholder View.
     */
    private int mMaxWidth = 0;
    private boolean isShowCount = false;
    private int mWidth = 0;
    List<String> mlist_url;
    /**
     * Total count used for the "+N" label. It is passed separately from the URL list and is read
     * only for that label.
     */
    private int maxNum = 0;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already set
     * here. mPadding becomes each cell's left margin, and mItemWidth becomes its width and height.
     */
    private int mPadding = DensityUtil.dip2px(getContext(), 4);
    private int mItemWidth = DensityUtil.dip2px(getContext(), 28);
    private LinearLayout.LayoutParams normalPara;

    public LikeListView(Context context) {
        super(context);
    }

    public LikeListView(Context context, AttributeSet atrs) {
        super(context, atrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are rebuilt only when the width differs from the one they were built for.
        if (measureWidth(widthMeasureSpec) != mMaxWidth) {
            int width = measureWidth(widthMeasureSpec);
            // A width of 0 from an UNSPECIFIED spec is not stored, so the next pass tries again.
            // Rebuilding before super.onMeasure gets the new cells measured in this same pass.
            if (width > 0) {// 如果计算出来的Width有值
                mMaxWidth = width;
                if (mlist_url != null && mlist_url.size() > 0) {
                    setList(mlist_url, maxNum);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void clearView() {
        this.removeAllViews();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(measureSpec);// 获取测量类型
        int widthSize = MeasureSpec.getSize(measureSpec);// 获取测量宽度

        if (widthMode == MeasureSpec.EXACTLY) {
            // match_parent , accurate
            result = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // wrap_content
            result = widthSize;
        }
        return result;
    }

    public void setList(List<String> lists, int maxNum) throws IllegalArgumentException {
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.mlist_url = lists;
        this.maxNum = maxNum;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        clearView();
        int count = 0;
        if (mMaxWidth == 0) {
            addView(new View(getContext()));
        } else if (mlist_url == null || mlist_url.size() == 0) {
            // 空无一图 不用加
        } else {
            if (mItemWidth != 0) {
                // Each cell takes its width plus its left margin. Example: mMaxWidth 330,
                // mItemWidth 56 and mPadding 8 give 330 / 64 = 5 cells.
                count = mMaxWidth / (mItemWidth + mPadding);
                DensityUtil.getDensity(getContext());
                intParams();
                // Continuing the example with maxNum 10: five or more URLs show four avatars and
                // "+6" (10 - 5 + 1), while three URLs show three avatars and no label. If not even
                // one cell fits, count is 0, no avatar is added and the label reads maxNum + 1.
                if (mlist_url.size() >= count) {
                    // 放不下时最后一格显示剩余数量
                    for (int i = 0; i < count - 1; i++) {
                        addView(createImageView(i));
                    }
                    addNumView(maxNum - count + 1);
                } else {
                    for (int i = 0; i < mlist_url.size(); i++) {
                        addView(createImageView(i));
                    }
                }
            }

        }

    }

    /**
     * A new LayoutParams instance is built on each rebuild and set on every cell, the label
     * included.
     */
    private void intParams() {
        normalPara = new LinearLayout.LayoutParams(mItemWidth, mItemWidth);
        normalPara.setMargins(mPadding, 0, 0, 0);
    }

    private void addNumView(int count) {
        TextView view = new TextView(getContext());
        view.setBackgroundDrawable(DrawableUtil.getDrawableInt(R.drawable.shape_cicle, getContext()));
        view.setText("+" + count);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ColorUtil.getColorInt(R.color.color_9d9d9d, getContext()));
        // setTextSize(float) reads the value in sp, so with mItemWidth 56 the label is 7 sp.
        view.setTextSize(mItemWidth / 8);
        view.setLayoutParams(normalPara);
        addView(view);
    }

    private ImageView createImageView(int position) {
        String url = mlist_url.get(position);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(normalPara);
        // The view id is the URL's hashCode, so duplicate URLs share an id.
        imageView.setId(url.hashCode());
        ImageLoad.getInstance().LoadCircleImage(getContext(), url, imageView);
        return imageView;
    }


}
