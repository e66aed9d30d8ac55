/*
 * Lays out a list of image URLs as a grid of square cells, or as one large cell when the list has
 * one entry. setList stores the URLs and source size and rebuilds the children through initView.
 * Until a width is known, initView adds only a placeholder View so that onMeasure runs, stores the
 * content width in MAX_WIDTH and calls setList again. initView builds horizontal rows and fills
 * each with cells from createImageView, which wraps an image in a RelativeLayout, adds a GIF badge
 * for GIF URLs, starts the image load and reports clicks to the OnItemClickListener by list index.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.util.DensityUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.view.ColorFilterImageView;

import java.util.List;

/**
 * 多张图片的布局（朋友圈的样式）
 * 单张图片按最大宽度显示，多张图片按行从上到下布局
 */
public class MultiImageView extends LinearLayout {

    /**
     * The width the children were built for; onMeasure rebuilds them when the width differs.
     */
    public int MAX_WIDTH = 0;

    /**
     * Kept so onMeasure can rebuild the same images when the available width changes.
     */
    private List<String> imagesList;//要展示的图片

    private int pxImagePadding = DensityUtil.dip2px(getContext(), 4);//图片间距，单位px

    /**
     * initView sets this before createImageView uses it as the divisor for cell width. It is at
     * most 3, or 2 when there are exactly four images.
     */
    private int MAX_Colum_Count;//每一行最大的图片数


    /**
     * Row capacity. initView sets it to 2 for exactly four images and to 3 for any other
     * multi-image count. It also drives the row count and the row offsets.
     */
    private int MAX_PER_ROW_COUNT = 3;
    /**
     * Built by initImageLayoutParams only once MAX_WIDTH is positive. It makes the single-image
     * cell a square with sides of MAX_WIDTH.
     */
    private LinearLayout.LayoutParams onePicPara;
    private LayoutParams rowPara;
    /**
     * One instance is shared by every grid cell and its image, and createImageView overwrites its
     * width, height and margin for each cell.
     */
    private LayoutParams normalPara;


    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum TYPE {
        ROUND, NORMAL
    }

    private TYPE mtype = TYPE.NORMAL;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setType(TYPE type) {
        mtype = type;
    }

    /**
     * The source image size passed to setList, held so onMeasure can pass it back into setList;
     * clearData sets these and MaxHeight to 0.
     */
    private int RealWidth = 0;
    private int RealHeight = 0;
    private int MaxHeight = 0;

    /**
     * 设置图片地址及宽高
     *
     * @throws IllegalArgumentException 图片列表为空时
     */
    public void setList(List<String> lists, int imageWidth, int imageHeight) throws IllegalArgumentException {
        // A null list is rejected. An empty list is accepted, and once a width is known it leaves
        // the view with no children.
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        RealWidth = imageWidth;
        RealHeight = imageHeight;
        imagesList = lists;


        // Layout params depend on MAX_WIDTH, so they are built only after a width is known. While
        // MAX_WIDTH is still 0, initView adds a placeholder instead.
        if (MAX_WIDTH > 0) {
            initImageLayoutParams();
        }
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//宽度变了才重新计算 MAX_WIDTH
        // Rebuilds only when the content width has changed, so repeated measure passes at the same
        // width do not recreate the children.
        if (measureWidth(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() != MAX_WIDTH) {
            // EXACTLY and AT_MOST width specs give a positive value here; UNSPECIFIED yields 0
            // and skips the rebuild.
            int width = measureWidth(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                MAX_WIDTH = width;
                // Calling setList during measurement replaces every child before super.onMeasure
                // measures them.
                if (imagesList != null && imagesList.size() > 0) {
                    setList(imagesList, RealWidth, RealHeight);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        // Returns the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED, which onMeasure
        // treats as no usable width.
        int result = 0;


        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    private void clearData() {
        RealWidth = 0;
        RealHeight = 0;
        MaxHeight = 0;
    }


    /**
     * 初始化单个imageView的大小
     */
    private void initImageLayoutParams() {
        int wrap = LayoutParams.WRAP_CONTENT;
        int match = LayoutParams.MATCH_PARENT;
        onePicPara = new LinearLayout.LayoutParams(MAX_WIDTH, MAX_WIDTH);//单张图片的宽高都是MAX_WIDTH


        // Rows and cells start as MATCH_PARENT by WRAP_CONTENT; createImageView then gives each
        // cell a fixed pixel width and height.
        rowPara = new LayoutParams(match, wrap);
        normalPara = new LayoutParams(match, wrap);

    }

    private void initView() {
        setOrientation(VERTICAL);
        // Each call discards all earlier children, so the layout always reflects the latest list.
        removeAllViews();
        if (MAX_WIDTH == 0) {//为了触发onMeasure()来测量MultiImageView的最大宽度
            addView(new View(getContext()));
            return;
        }

        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        //单张图片
        if (imagesList.size() == 1) {
            addView(createImageView(0, false));
        } else {//多图的情况
            int allCount = imagesList.size();
            if (allCount == 4) {//4张图的时候，每行两张
                MAX_PER_ROW_COUNT = 2;
            } else {
                MAX_PER_ROW_COUNT = 3;
            }

            // This is the cell-width divisor: the image count if they fit in one row, else the
            // per-row limit for this count.
            if (allCount <= MAX_PER_ROW_COUNT) {
                MAX_Colum_Count = allCount;
            } else {
                MAX_Colum_Count = MAX_PER_ROW_COUNT;
            }

            // Ceiling division. Seven images at 3 per row give 7/3 = 2, plus 1 for the remainder,
            // so 3 rows. Four images at 2 per row give exactly 2 rows.
            int rowCount = allCount / MAX_PER_ROW_COUNT + (allCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);//行数
            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                // Rows after the first get top padding equal to the image gap, so rows are spaced
                // like columns.
                if (rowCursor != 0) {
                    rowLayout.setPadding(0, pxImagePadding, 0, 0);
                }

                // Only the last row can be short. For 7 images the remainder 1 gives the last row
                // one cell, and every earlier row is full. With no remainder, the last row is full
                // too.
                int columnCount = allCount % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT : allCount % MAX_PER_ROW_COUNT;//每行的单位数
                columnCount = rowCursor != rowCount - 1 ? MAX_PER_ROW_COUNT : columnCount;
                addView(rowLayout);

                // Row r starts at list index r * MAX_PER_ROW_COUNT; for example, the third row of
                // a 3-wide grid starts at index 6.
                int rowOffset = rowCursor * MAX_PER_ROW_COUNT;// 行偏移
                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                    int position = columnCursor + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    /**
     * Builds one cell: a RelativeLayout that holds the image and, for GIF URLs, a badge.
     * isMultiImage chooses between the square grid size and the MAX_WIDTH square used for a single
     * image. The layout params must already be built.
     */
    private RelativeLayout createImageView(int position, boolean isMultiImage) {

        ImageView imageView;

        String url = imagesList.get(position);

        imageView = new ColorFilterImageView(getContext());

        RelativeLayout baselayout = new RelativeLayout(getContext());

        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if ((1 % MAX_Colum_Count + position) != 0) {// 图片右侧留出间距
                normalPara.setMargins(0, 0, pxImagePadding, 0);
            }

            // The width left after the gaps is split evenly. With MAX_WIDTH 1000, a 12 px gap and
            // 3 columns, (1000 - 24) / 3 = 325 px. Integer division drops any remainder.
            normalPara.width = (MAX_WIDTH - pxImagePadding * (MAX_Colum_Count - 1)) / MAX_Colum_Count;
            normalPara.height = normalPara.width;

            imageView.setLayoutParams(normalPara);


            // The wrapper uses the same params, so the badge is positioned within the square cell.
            baselayout.setLayoutParams(normalPara);

            baselayout.addView(imageView);

            // A GIF URL gets a small white "GIF" label pinned to the cell's end edge, with 10 px
            // top and end margins.
            if(StringUtil.isGif(imagesList.get(position))){
                TextView text = new TextView(getContext());
                text.setText("GIF");
                text.setTextSize(10);
                text.setBackgroundResource(R.drawable.shape_gif_sign);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.setMargins(0, 10, 10, 0);
                text.setLayoutParams(params);
                baselayout.addView(text);

            }
        } else {


            // A single image keeps its aspect ratio inside the MAX_WIDTH square instead of being
            // cropped like the grid cells.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


            imageView.setLayoutParams(onePicPara);


            baselayout.setLayoutParams(onePicPara);
            baselayout.addView(imageView);

            if(StringUtil.isGif(imagesList.get(position))){

                TextView text = new TextView(getContext());
                text.setTextSize(10);
                text.setBackgroundResource(R.drawable.shape_gif_sign);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setText("GIF");
                text.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, imageView.getId());
                params.setMargins(0, 10, 10, 0);
                text.setLayoutParams(params);
                baselayout.addView(text);
            }

        }

        imageView.setId(url.hashCode());

        // The listener captures this cell's list index, so a click reports its position in
        // imagesList, not its place within the row.
        imageView.setOnClickListener(new ImageOnClickListener(position));
        if (StringUtil.isGif(url)) {
            Log.i("==123", "当前是gif图片啦！" + url);
        }
        // The single image and the grid cells go through different ImageLoad methods.
        if (imagesList.size() == 1) {
            ImageLoad.getInstance().loadImageVoid(getContext(), url, imageView);
        } else {
            ImageLoad.getInstance().loadImage(url, imageView, getContext(), true);
        }
        return baselayout;
    }

    /**
     * Receives the clicked image view and its index in the list given to setList.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 图片点击事件
     */
    private class ImageOnClickListener implements View.OnClickListener {
        private int position;

        public ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    }
}
