/*
 * Lays out a horizontal row of circular avatar images loaded from a list of URLs, fitting as many
 * as the measured width allows and ending with a "+n" counter when they do not all fit. setList
 * stores the list and the total count, then builds the children. onMeasure rebuilds them whenever
 * the available width changes, because the number that fits depends on it. Before a width is
 * known, only an empty placeholder view is added.
 */
package com.bellevo.cola.widget;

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

    List<String> mlist_url;
    private int mMaxWidth = 0;
    private boolean isShowCount = false;
    private int mWidth = 0;
    private int maxNum = 0;
    private Context mcontext;
    private LayoutParams normalPara;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already set
     * when these dp values are converted to pixels.
     */
    private int mPadding = DensityUtil.dip2px(getContext(),4); //item之间的间隔
    private int mItemWidth = DensityUtil.dip2px(getContext(),28);//item的宽度



    public LikeListView(Context context) {
        super(context);
        this.mcontext = context;
    }

    public LikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are rebuilt only when the width differs from the one they were built for,
        // before super.onMeasure measures them.
        if (measureWidth(widthMeasureSpec) != mMaxWidth) {

            int width = measureWidth(widthMeasureSpec);

            if (width > 0) {
                mMaxWidth = width;
                if (mlist_url != null && mlist_url.size() > 0) {
                    setList(mlist_url, maxNum);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public void clearView() {
        removeAllViews();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY and AT_MOST give the spec size; UNSPECIFIED stays 0, which leaves only the
        // placeholder view.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    /**
     * max is the total shown in the counter and may exceed lists.size(); a null list is rejected
     * before any state changes.
     */
    public void setList(List<String> lists, int max)
            throws IllegalArgumentException {
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        mlist_url = lists;
        maxNum = max;
        initView();
    }
    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        clearView();
        if (mMaxWidth == 0) {
            addView(new View(getContext()));
            return;
        }

        if (mlist_url == null || mlist_url.size() == 0||mItemWidth==0) {
            return;
        }
        // Each slot takes the item width plus padding, which at a density of 2 is 56 + 8 = 64 px,
        // so a 300 px width gives a count of 4.
        int count = mMaxWidth / (mItemWidth + mPadding); //其中一个放+这个图标
        DensityUtil.getDensity(getContext());
        initParams();

        // A list of exactly count URLs also takes this branch. With count 4 and max 10 it shows 3
        // avatars and "+7", and with count 1 only the counter is added.
        if (mlist_url.size() >= count) { // 如果要显示+x，则只显示count-1个头像
            for (int i = 0; i < (count - 1); i++) {
                addView(createImageView(i));
            }
            addNumView(maxNum - count +1);
        }else {
            for (int i = 0; i < mlist_url.size(); i++) {
                addView(createImageView(i));
            }
        }
    }

    private void initParams() {
        // All children share this one LayoutParams object, so each gets the same square size and a
        // left margin of mPadding.
        normalPara = new LayoutParams(mItemWidth, mItemWidth);
        normalPara.setMargins(mPadding, 0, 0, 0);
    }

    /***
     * 加一个+num的view
     */
    private void addNumView(int count) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundDrawable(DrawableUtil.getDrawableInt(R.drawable.shape_cicle,getContext()));
        textView.setText("+" + count);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ColorUtil.getColorInt(R.color.C_999999,getContext()));
        // setTextSize reads the value as sp while mItemWidth is in pixels, so a 56 px item gives 9
        // sp text through integer division.
        textView.setTextSize(mItemWidth/6);
        textView.setLayoutParams(normalPara);
        addView(textView);
    }


    /*****
     * 创建ImageView
     */
    private ImageView createImageView(int position) {
        String url = mlist_url.get(position);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(normalPara);
        // The view id is the URL's hash, so repeated URLs give children equal ids.
        imageView.setId(url.hashCode());
        // URLs that already contain "/thumb_200" load unchanged; others get it appended, so
        // ".../a.jpg" becomes ".../a.jpg/thumb_200".
        if (url != null && url.contains("/thumb_200")) {
            ImageLoad.getInstance().LoadCircleImage(mcontext, url, imageView);
        } else {
            ImageLoad.getInstance().LoadCircleImage(mcontext, url + "/thumb_200", imageView);
        }
        return imageView;
    }
}
