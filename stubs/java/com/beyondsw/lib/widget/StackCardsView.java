// Stand-in for StackCardsView (com.beyondsw.lib.widget) as the app customised it: a stack of cards swiped away by touch or by removeCover.
package com.beyondsw.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StackCardsView extends FrameLayout {
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;
    public static final int SWIPE_UP = 4;
    public static final int SWIPE_DOWN = 8;
    /**
     * onCardDirection's type: 0 when removeCover swiped the card, 1 when a touch did.
     */
    public static final int TYPE_BUTTON = 0;
    public static final int TYPE_TOUCH = 1;
    private static final int MAX_VISIBLE = 3;

    private Adapter mAdapter;
    private final List<OnCardSwipedListener> mListeners = new ArrayList<>();
    private int mItemWidth;
    private int mItemHeight;
    private boolean mUp = true;
    private boolean mDown = true;
    private final float mDensity;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private View mTouchCard;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;
    private boolean mPendingRelayout;
    private int mLayoutCount;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mView = null;
        }
        mAdapter = adapter;
        adapter.mView = this;
        relayout();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Whether an upward swipe may dismiss the card; when not, the card springs back.
     */
    public void setUp(boolean up) {
        mUp = up;
    }

    public void setDown(boolean down) {
        mDown = down;
    }

    public void setmItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
        applyItemSize();
    }

    public void setmItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        applyItemSize();
    }

    /**
     * Swipes the top card away in the given direction (1 left, 2 right, 4 up, 8 down). A
     * direction the card may not be dismissed in only nudges it and springs back.
     */
    public void removeCover(int direction) {
        View top = topCard();
        if (top == null || mAnimator != null) {
            return;
        }
        if (canDismiss(direction)) {
            flyAway(top, direction, TYPE_BUTTON);
        } else {
            nudge(top, direction);
        }
    }

    private View topCard() {
        return mAdapter == null || getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    void relayout() {
        // Not while a card is held or moving: the adapter's position 0 must stay the card on top.
        if (mAnimator != null || mTouchCard != null) {
            mPendingRelayout = true;
            return;
        }
        mPendingRelayout = false;
        mLayoutCount++;
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // Position 0 is added last, so it lies on top.
        for (int i = Math.min(MAX_VISIBLE, mAdapter.getCount()) - 1; i >= 0; i--) {
            View card = mAdapter.getView(i, null, this);
            if (card.getParent() instanceof ViewGroup) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
            card.setTranslationX(0);
            card.setRotation(0);
            card.setScaleX(1 - 0.04f * i);
            card.setScaleY(1 - 0.04f * i);
            card.setTranslationY(12 * mDensity * i);
            addView(card, new LayoutParams(itemSize(mItemWidth), itemSize(mItemHeight), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
    }

    private int itemSize(int size) {
        return size > 0 ? size : LayoutParams.MATCH_PARENT;
    }

    private void applyItemSize() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            lp.width = itemSize(mItemWidth);
            lp.height = itemSize(mItemHeight);
        }
        requestLayout();
    }

    private boolean canDismiss(int direction) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        return (mAdapter.getSwipeDirection(0) & direction) != 0
                && (mAdapter.getDismissDirection(0) & direction) != 0
                && (direction != SWIPE_UP || mUp)
                && (direction != SWIPE_DOWN || mDown);
    }

    private static int direction(float dx, float dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        }
        return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
    }

    /**
     * 1 when the card has gone a third of its width sideways, or a quarter of its height up or
     * down.
     */
    private float progress(View card, float dx, float dy, int direction) {
        if (direction == 0 || mAdapter == null || mAdapter.getCount() == 0
                || (mAdapter.getSwipeDirection(0) & direction) == 0) {
            return 0;
        }
        float p = direction == SWIPE_LEFT || direction == SWIPE_RIGHT
                ? Math.abs(dx) / (card.getWidth() / 3f) : Math.abs(dy) / (card.getHeight() / 4f);
        return Math.min(1f, p);
    }

    private void moveCard(View card, float dx, float dy) {
        card.setTranslationX(dx);
        card.setTranslationY(dy);
        int maxRotation = mAdapter == null || mAdapter.getCount() == 0 ? 0 : mAdapter.getMaxRotation(0);
        float f = card.getWidth() == 0 ? 0 : Math.max(-1f, Math.min(1f, dx / card.getWidth()));
        card.setRotation(maxRotation * f);
        int direction = direction(dx, dy);
        float progress = progress(card, dx, dy, direction);
        for (OnCardSwipedListener l : new ArrayList<>(mListeners)) {
            l.onCardScrolled(card, progress, direction);
        }
    }

    private void flyAway(final View card, final int direction, int type) {
        for (OnCardSwipedListener l : new ArrayList<>(mListeners)) {
            l.onCardDirection(card, type, direction);
        }
        final float fromX = card.getTranslationX();
        final float fromY = card.getTranslationY();
        float toX = fromX;
        float toY = fromY;
        if (direction == SWIPE_LEFT) {
            toX = -(getWidth() + card.getWidth());
        } else if (direction == SWIPE_RIGHT) {
            toX = getWidth() + card.getWidth();
        } else if (direction == SWIPE_UP) {
            toY = -(getHeight() + card.getHeight());
        } else {
            toY = getHeight() + card.getHeight();
        }
        final float endX = toX;
        final float endY = toY;
        animate(card, 250, new Step() {
            @Override
            public void at(float f) {
                moveCard(card, fromX + (endX - fromX) * f, fromY + (endY - fromY) * f);
            }
        }, new Runnable() {
            @Override
            public void run() {
                int before = mLayoutCount;
                for (OnCardSwipedListener l : new ArrayList<>(mListeners)) {
                    l.onCardDismiss(card, direction);
                }
                // Re-lay the stack unless the adapter already did on removing the card.
                if (mLayoutCount == before) {
                    relayout();
                }
            }
        });
    }

    private void springBack(final View card, final int direction) {
        final float fromX = card.getTranslationX();
        final float fromY = card.getTranslationY();
        animate(card, 200, new Step() {
            @Override
            public void at(float f) {
                moveCard(card, fromX * (1 - f), fromY * (1 - f));
            }
        }, initEnd(direction));
    }

    private void nudge(final View card, final int direction) {
        final float dx = direction == SWIPE_LEFT ? -1 : direction == SWIPE_RIGHT ? 1 : 0;
        final float dy = direction == SWIPE_UP ? -1 : direction == SWIPE_DOWN ? 1 : 0;
        final float reach = 40 * mDensity;
        animate(card, 300, new Step() {
            @Override
            public void at(float f) {
                float s = (float) Math.sin(Math.PI * f);
                moveCard(card, dx * reach * s, dy * reach * s);
            }
        }, initEnd(direction));
    }

    private Runnable initEnd(final int direction) {
        return new Runnable() {
            @Override
            public void run() {
                for (OnCardSwipedListener l : new ArrayList<>(mListeners)) {
                    l.onCardToInit(direction);
                }
                if (mPendingRelayout) {
                    relayout();
                }
            }
        };
    }

    private void animate(View card, long duration, final Step step, final Runnable end) {
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step.at((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                step.at(1f);
                mAnimator = null;
                end.run();
            }
        });
        mAnimator.start();
    }

    private interface Step {
        void at(float fraction);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No callbacks once detached: a card still moving just returns to the stack.
        mTouchCard = null;
        mDragging = false;
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
            mPendingRelayout = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPendingRelayout) {
            relayout();
        }
    }

    private boolean startTouch(MotionEvent ev) {
        mTouchCard = null;
        mDragging = false;
        View top = topCard();
        if (top == null || mAnimator != null || ev.getX() < top.getLeft() || ev.getX() > top.getRight()
                || ev.getY() < top.getTop() || ev.getY() > top.getBottom()) {
            return false;
        }
        mTouchCard = top;
        mDownX = ev.getX();
        mDownY = ev.getY();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        return true;
    }

    private boolean pastSlop(MotionEvent ev) {
        return Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTouchCard != null) {
                    mVelocityTracker.addMovement(ev);
                    if (!mDragging && pastSlop(ev)) {
                        mDragging = true;
                    }
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    endTouch();
                }
                return false;
            default:
                return false;
        }
    }

    private void endTouch() {
        mTouchCard = null;
        mDragging = false;
        if (mPendingRelayout && mAnimator == null) {
            relayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return startTouch(ev);
        }
        if (mTouchCard == null) {
            return false;
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && pastSlop(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveCard(mTouchCard, ev.getX() - mDownX, ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    release(mTouchCard, ev.getX() - mDownX, ev.getY() - mDownY);
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    springBack(mTouchCard, direction(ev.getX() - mDownX, ev.getY() - mDownY));
                }
                endTouch();
                break;
        }
        return true;
    }

    private void release(View card, float dx, float dy) {
        int direction = direction(dx, dy);
        mVelocityTracker.computeCurrentVelocity(1000);
        float vx = mVelocityTracker.getXVelocity();
        float vy = mVelocityTracker.getYVelocity();
        float v = direction == SWIPE_LEFT ? -vx : direction == SWIPE_RIGHT ? vx : direction == SWIPE_UP ? -vy : vy;
        boolean fling = direction != 0 && mAdapter.isFastDismissAllowed(0) && v > 1000 * mDensity;
        if (direction != 0 && (progress(card, dx, dy, direction) >= 1f || fling) && canDismiss(direction)) {
            flyAway(card, direction, TYPE_TOUCH);
        } else {
            springBack(card, direction);
        }
    }

    public abstract static class Adapter {
        private StackCardsView mView;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Directions (bits 1 left, 2 right, 4 up, 8 down) the card at position may be dragged in.
         */
        public abstract int getSwipeDirection(int position);

        /**
         * Directions the card at position may be dismissed in.
         */
        public abstract int getDismissDirection(int position);

        public abstract boolean isFastDismissAllowed(int position);

        public abstract int getMaxRotation(int position);

        public void notifyDataSetChanged() {
            if (mView != null) {
                mView.relayout();
            }
        }

        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public interface OnCardSwipedListener {
        void onCardDismiss(View view, int direction);

        void onCardScrolled(View view, float progress, int direction);

        /**
         * A card that was dragged or nudged in direction came back to its place.
         */
        void onCardToInit(int direction);

        /**
         * The card is leaving in direction; type is TYPE_BUTTON or TYPE_TOUCH.
         */
        void onCardDirection(View view, int type, int direction);
    }
}
