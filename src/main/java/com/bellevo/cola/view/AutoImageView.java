/*
 * Lays out up to four image URLs as a grid of cropped tiles that fills the view's width, and
 * rebuilds its children when the list or the measured width changes. setList stores the list and
 * calls initView. onMeasure tracks the content width (spec width minus horizontal padding) in
 * view_width and calls setList again when that width changes. initView clears all children and
 * picks a layout by list size, creating every tile through createImageView, which also starts the
 * image load. Until a positive width is known, one empty View stands in for the grid.
 */
package com.bellevo.cola.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellevo.cola.util.ImageLoad;

import java.util.List;

public class AutoImageView extends LinearLayout {

    /**
     * Content width, in pixels, that the children were last built for. It stays 0 until a measure
     * pass reports a positive width, and while it is 0 initView only adds the placeholder.
     */
    int view_width;
    /**
     * Last list passed to setList, kept so that a width change can rebuild the tiles from it.
     */
    private List<String> imagesList;
    private Context mContext;

    public AutoImageView(Context context) {
        super(context);

        mContext = context;
    }

    public AutoImageView(Context context, AttributeSet atrs) {
        super(context, atrs);

        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are rebuilt only when the width differs from the one they were built for.
        if (measureWidth(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() != view_width) {
            // 除去背景Padding的值
            int width = measureWidth(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

            // A width of 0 is not stored, whether from an UNSPECIFIED spec or from padding that
            // takes the whole width. The placeholder then stays and the next pass tries again.
            if (width > 0) {// 如果计算出来的Width有值
                view_width = width;
                // Rebuilding here, before super.onMeasure, lets the new children be measured in
                // this same pass. A list that is empty or was never set is skipped.
                if (imagesList != null && imagesList.size() > 0) {
                    setList(imagesList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void clearView() {
        this.removeAllViews();
    }

    /**
     * EXACTLY and AT_MOST yield the spec size. UNSPECIFIED leaves 0, which keeps the placeholder layout.
     */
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

    /**
     * Replaces the list and rebuilds the children at once. Once a width is known, an empty list
     * just clears them. Null is rejected with IllegalArgumentException.
     */
    public void setList(List<String> lists) throws IllegalArgumentException {
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.imagesList = lists;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        clearView();
        // With view_width 300, one image is 300x300 and two sit side by side at 150x300. Three
        // give a 150x300 tile beside a vertical column of two 150x150 tiles. Four or more give two
        // columns of two 150x150 tiles, and URLs past index 3 are not shown. Odd widths round
        // down, e.g. 301 / 2 = 150.
        if (view_width == 0) {
            addView(new View(getContext()));
        } else if (imagesList == null || imagesList.size() == 0) {
            // 空无一图 不用加
        } else if (imagesList.size() == 1) {
            addView(createImageView(
                    0,
                    intParams(
                            view_width, view_width
                    )
            ));
        } else if (imagesList.size() == 2) {
            addView(createImageView(
                    0,
                    intParams(
                            view_width / 2, view_width
                    )
            ));
            addView(createImageView(
                    1,
                    intParams(
                            view_width / 2, view_width
                    )
            ));

        } else if (imagesList.size() == 3) {
            addView(createImageView(
                    0,
                    intParams(
                            view_width / 2, view_width
                    )
            ));
            // The right half is a vertical LinearLayout so that its two tiles stack.
            LinearLayout layout = getLayout(view_width / 2, view_width);
            layout.addView(createImageView(
                    1,
                    intParams(
                            view_width / 2, view_width / 2
                    )
            ));
            layout.addView(createImageView(
                    2,
                    intParams(
                            view_width / 2, view_width / 2
                    )
            ));
            addView(layout);

        } else {

            LinearLayout layout_left = getLayout(view_width / 2, view_width);
            layout_left.addView(createImageView(
                    0,
                    intParams(
                            view_width / 2, view_width / 2
                    )
            ));
            layout_left.addView(createImageView(
                    1,
                    intParams(
                            view_width / 2, view_width / 2
                    )
            ));
            LinearLayout layout_right = getLayout(view_width / 2, view_width);
            layout_right.addView(createImageView(
                    2,
                    intParams(
                            view_width / 2, view_width / 2
                    )
            ));
            layout_right.addView(createImageView(
                    3,
                    intParams(
                            view_width / 2, view_width / 2
                    )
            ));
            addView(layout_left);
            addView(layout_right);

        }
    }

    /**
     * Builds a vertical column of the given size that holds two stacked tiles; the column itself
     * gets the same 1-pixel margins as a tile.
     */
    private LinearLayout getLayout(int width, int height) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        layout.setLayoutParams(intParams(width, height));
        return layout;
    }

    /**
     * Every tile and column gets a 1-pixel margin on each side, outside the given width and
     * height.
     */
    private LinearLayout.LayoutParams intParams(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, height
        );
        params.setMargins(
                1,1,1,1
        );
        return params;
    }

    private void createParams() {

    }

    /**
     * Reads the URL at position, and initView only asks for indices below the list size. The view
     * id is the URL's hashCode, so equal URLs give equal ids. CENTER_CROP fills the fixed box and
     * crops whichever side overflows.
     */
    private ImageView createImageView(int position, LinearLayout.LayoutParams params) {
        String url = imagesList.get(position);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(url.hashCode());
        // The image is fetched through the shared ImageLoad instance, using the context saved in
        // the constructor.
        ImageLoad.getInstance().loadImage(mContext, url, imageView);
        return imageView;
    }


}
