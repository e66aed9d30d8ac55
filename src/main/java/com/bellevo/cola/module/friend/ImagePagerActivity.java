/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching intent, opening at
 * a given index and showing a "current/total" counter. startImagePagerActivity packs the list and
 * index into extras, and onCreate reads them back. onCreate then builds one ImageView per page on
 * demand and keeps the counter in step through a page-change listener.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.view.ImageViewpager;

import java.util.ArrayList;

/**
 * 动态大图浏览，左右滑动，显示“当前/总数”
 */
public class ImagePagerActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.image_viewpager)
    ImageViewpager imageViewpager;
    @BindView(R.id.indicator)
    TextView indicator;
    /**
     * Read from the intent in onCreate and shared by the adapter and setIndicator; its size is
     * both the page count and the counter's total.
     */
    ArrayList<String> urls;

    public static void startImagePagerActivity(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        // NEW_TASK lets callers start the gallery from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Binds the annotated fields first; everything below dereferences them.
        mUnbinder = ButterKnife.bind(this);
        urls = getIntent().getStringArrayListExtra("urls");
        imageViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoad.getInstance().loadImage(getmContent(), urls.get(position), image);
                // The page view must be added to the container here; destroyItem removes that same
                // view when the pager drops the page.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        imageViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
        // Falls back to 0 when the intent carries no position.
        int position = getIntent().getIntExtra("position", 0);
        imageViewpager.setCurrentItem(position);
        // Called directly because selecting the page that is already current, as with position 0,
        // fires no onPageSelected.
        setIndicator(position);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setIndicator(int position) {
        // Turns the zero-based index into a one-based one: position 2 with 5 URLs shows "3/5".
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
