// Stand-in for LRecyclerView (com.github.jdsjlzx): a RecyclerView with pull-to-refresh and load-more at the last item.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private boolean mPullRefreshEnabled = true;
    // Off until a caller turns it on, which every paged screen does once its first page is in.
    private boolean mLoadMoreEnabled;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMore;
    private boolean mCheckAfterLayout;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ILoadMoreFooter mFooter;
    private LScrollListener mLScrollListener;
    private LRecyclerViewAdapter mWrapAdapter;
    private float mDownY;
    private boolean mDownAtTop;
    private int mScrolledX;
    private int mScrolledY;
    private final float mPullDistance;

    private final Runnable mLoadMoreCheck = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        mWrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        updateFooterSlot();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) {
            mWrapAdapter.spanFullRows(layout);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * Turning load-more on also clears an earlier setNoMore(true).
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoading = false;
        mNoMore = false;
        if (mFooter != null) {
            mFooter.onReset();
        }
        updateFooterSlot();
    }

    public void setLoadMoreFooter(ILoadMoreFooter footer) {
        mFooter = footer;
        footer.onReset();
        updateFooterSlot();
    }

    private void updateFooterSlot() {
        if (mWrapAdapter != null) {
            mWrapAdapter.setFooterView(mFooter == null ? null : mFooter.getFootView(), mLoadMoreEnabled);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    /**
     * Ends a refresh or a load-more. A page that brought rows (pageSize > 0) may have more behind
     * it, so once it is laid out, load-more fires again if the last item is on screen.
     */
    public void refreshComplete(int pageSize) {
        mRefreshing = false;
        mLoading = false;
        if (mFooter != null && !mNoMore) {
            mFooter.onComplete();
        }
        if (pageSize > 0) {
            mCheckAfterLayout = true;
            requestLayout();
        }
    }

    public void setNoMore(boolean noMore) {
        mLoading = false;
        mNoMore = noMore;
        if (mFooter != null) {
            if (noMore) {
                mFooter.onNoMore();
            } else {
                mFooter.onComplete();
            }
        }
    }

    /**
     * Refreshes as a pull would, whether or not a load is running.
     */
    public void forceToRefresh() {
        startRefresh();
    }

    /**
     * Unlike LRecyclerView, which shows a refresh header that follows the pull and spins while
     * refreshing, this stub draws no header. A pull or forceToRefresh only resets the footer, sets
     * the refreshing flag and calls the listener.
     */
    private void startRefresh() {
        mRefreshing = true;
        mLoading = false;
        mNoMore = false;
        if (mFooter != null) {
            mFooter.onReset();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mLoading || mRefreshing || mNoMore || mLoadMoreListener == null
                || mWrapAdapter == null || mWrapAdapter.getInnerItemCount() == 0) {
            return;
        }
        ViewHolder last = findViewHolderForAdapterPosition(mWrapAdapter.getItemCount() - 1);
        if (last == null || last.itemView.getTop() > getHeight()) {
            return;
        }
        mLoading = true;
        if (mFooter != null) {
            mFooter.onLoading();
        }
        mLoadMoreListener.onLoadMore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCheckAfterLayout) {
            mCheckAfterLayout = false;
            post(mLoadMoreCheck);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A drag down of 60dp that starts and ends with the list at its top refreshes it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownAtTop = atTop();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownAtTop && mPullRefreshEnabled && !mRefreshing && ev.getY() - mDownY > mPullDistance
                        && atTop()) {
                    startRefresh();
                }
                mDownAtTop = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownAtTop = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * RecyclerView's own canScrollVertically(-1) counts the empty refresh-header slot as content.
     */
    private boolean atTop() {
        return getChildCount() == 0
                || (getChildAdapterPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrolledX = Math.max(0, mScrolledX + dx);
        mScrolledY = atTop() ? 0 : Math.max(0, mScrolledY + dy);
        if (mLScrollListener != null) {
            if (dy > 0) {
                mLScrollListener.onScrollUp();
            } else if (dy < 0) {
                mLScrollListener.onScrollDown();
            }
            mLScrollListener.onScrolled(mScrolledX, mScrolledY);
        }
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        /**
         * Distances are the list's total scroll offsets.
         */
        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }
}
