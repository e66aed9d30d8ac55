/*
 * A load-more footer for a list, driven through the ILoadMoreFooter callbacks. It inflates a
 * layout with a loading row and an end row, binds them with ButterKnife, and shows at most one of
 * the two at a time.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.bellevo.cola.R;

public class RecyViewFooter extends RelativeLayout implements ILoadMoreFooter {
    @BindView(R.id.layout_end_text)
    RelativeLayout layoutEndText;
    @BindView(R.id.text_load)
    TextView textLoad;
    @BindView(R.id.layout_load_text)
    RelativeLayout layoutLoadText;


    public RecyViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public RecyViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_load_end_foot, this);
        // Binding must follow inflation, because the bound views come from the layout just
        // inflated into this view.
        ButterKnife.bind(this);
    }

    @Override
    public void onReset() {
        // A reset is handled the same as a completion: both rows are hidden.
        onComplete();
    }

    @Override
    public void onLoading() {
        layoutLoadText.setVisibility(VISIBLE);
        layoutEndText.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        layoutLoadText.setVisibility(GONE);
        layoutEndText.setVisibility(GONE);
    }

    @Override
    public void onNoMore() {
        layoutEndText.setVisibility(VISIBLE);
        layoutLoadText.setVisibility(GONE);
    }

    @Override
    public View getFootView() {
        // The footer view handed to the list is this view itself.
        return this;
    }


}
