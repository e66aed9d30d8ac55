// Stand-in for LRecyclerView's LRecyclerViewAdapter (com.github.jdsjlzx): refresh-header slot, header views, inner items, load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;

    private final RecyclerView.Adapter mInnerAdapter;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    // Each added header gets a type of its own, so a pooled holder never shows a removed header.
    private final ArrayList<Integer> mHeaderTypes = new ArrayList<>();
    private int mNextHeaderType = 10002;
    private View mRefreshHeader;
    private View mFooterView;
    private boolean mFooterShown;
    private boolean mObserving;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getInnerOffset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getInnerOffset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + getInnerOffset(), toPosition + getInnerOffset());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    int getInnerItemCount() {
        return mInnerAdapter.getItemCount();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        mHeaderTypes.add(mNextHeaderType++);
        notifyDataSetChanged();
    }

    /**
     * Removes every header view.
     */
    public void removeHeaderView() {
        if (mHeaderViews.isEmpty()) {
            return;
        }
        mHeaderViews.clear();
        mHeaderTypes.clear();
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    void setFooterView(View footerView, boolean shown) {
        boolean changed = mFooterView != footerView || mFooterShown != (shown && footerView != null);
        mFooterView = footerView;
        mFooterShown = shown && footerView != null;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter position of the first inner item: the refresh-header slot, then the header views.
     */
    private int getInnerOffset() {
        return 1 + mHeaderViews.size();
    }

    boolean isInnerPosition(int position) {
        return position >= getInnerOffset() && position < getInnerOffset() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getInnerOffset() + mInnerAdapter.getItemCount() + (mFooterShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position < getInnerOffset()) {
            return mHeaderTypes.get(position - 1);
        }
        if (isInnerPosition(position)) {
            return mInnerAdapter.getItemViewType(position - getInnerOffset());
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            if (mRefreshHeader == null) {
                mRefreshHeader = new View(parent.getContext());
            }
            // The refresh slot is an empty zero-height view in this stub, so a pull never shows
            // anything, unlike LRecyclerView, whose refresh header here grows as the user pulls
            // and shows the refreshing state.
            return new SlotHolder(mRefreshHeader, 0);
        }
        if (viewType == TYPE_FOOTER) {
            return new SlotHolder(mFooterView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int index = mHeaderTypes.indexOf(viewType);
        if (index >= 0) {
            return new SlotHolder(mHeaderViews.get(index), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isInnerPosition(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getInnerOffset());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isInnerPosition(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getInnerOffset(), payloads);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotHolder)) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registered here, not in the constructor, so callers may still call setHasStableIds on
        // the inner adapter after wrapping it.
        if (!mObserving) {
            mInnerAdapter.registerAdapterDataObserver(mObserver);
            mObserving = true;
        }
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        spanFullRows(recyclerView.getLayoutManager());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mObserving) {
            mInnerAdapter.unregisterAdapterDataObserver(mObserver);
            mObserving = false;
        }
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * In a grid the header and footer slots take a whole row.
     */
    void spanFullRows(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        if (inner instanceof FullRowLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullRowLookup() {
            @Override
            public int getSpanSize(int position) {
                return isInnerPosition(position) ? inner.getSpanSize(position - getInnerOffset()) : grid.getSpanCount();
            }
        });
    }

    private abstract static class FullRowLookup extends GridLayoutManager.SpanSizeLookup {
    }

    private static class SlotHolder extends RecyclerView.ViewHolder {
        SlotHolder(View itemView, int height) {
            super(itemView);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
    }
}
