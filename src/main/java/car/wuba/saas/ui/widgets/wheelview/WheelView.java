/*
 * Draws a vertical wheel from two values: mCurrentItem, the centred item, and mScrollingOffset,
 * how far in pixels the content is shifted from that centre. Drags feed doScroll directly; flings
 * and animated setCurrentItem calls drive a Scroller whose frames mScrollRunnable feeds into
 * doScroll. doScroll changes the current item for each whole item height passed. When movement
 * stops, justify animates the remaining offset to the nearest item, and finishScrolling then
 * notifies the scrolling listeners. Item views are cached per drawing slot, and one item height,
 * measured from the current item, is used for all rows.
 */
package car.wuba.saas.ui.widgets.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import car.wuba.saas.ui.widgets.wheelview.adapters.WheelViewAdapter;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelChangedListener;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visible items around the current one, scrolls by drag or fling and
 * always settles on an item. Changing listeners hear each change of the current item; scrolling
 * listeners hear the start and end of each scroll.
 */
public class WheelView extends View {
    /**
     * Also the upper limit for mVisibleItems, and it sizes the slot array.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 means not yet measured. It is reset when the adapter changes and measured lazily by
     * getItemHeight.
     */
    private int mItemHeight;
    /**
     * Positive values move the content down, showing earlier items. doScroll keeps its size below
     * one item height.
     */
    private int mScrollingOffset;
    private boolean mScrolling;
    private boolean mDrawShadows = true;
    private int[] mShadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;
    /**
     * Protected so subclasses can recolour it; it draws the two lines around the centre band.
     */
    protected final Paint mLinePaint = new Paint();
    /**
     * Seven slots: with up to 5 visible items, onDraw uses half = 5/2+1 = 3 and draws rows -3..3.
     */
    private final View[] mItemViews = new View[DEFAULT_VISIBLE_ITEMS + 2];

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final Scroller mScroller;
    private int mLastScrollY;
    private final GestureDetector mGestureDetector;

    /**
     * When the data shrinks, the current item is clamped, e.g. current 5 with 3 items becomes 2,
     * and an empty list gives 0. These listeners are not told about that change.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAdapter != null && mCurrentItem >= mAdapter.getItemsCount()) {
                mCurrentItem = Math.max(mAdapter.getItemsCount() - 1, 0);
            }
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mScrollingOffset = 0;
            invalidate();
        }
    };

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset();
            int y = mScroller.getCurrY();
            // The sign is flipped so Scroller positions match doScroll's direction: a Scroller
            // moving to larger y scrolls toward later items.
            int delta = mLastScrollY - y;
            mLastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !mScroller.isFinished()) {
                postOnAnimation(this);
            } else {
                // When the scroll animation ends, justify is called. If it starts a snap
                // animation, this runnable runs again, and the next justify sees offset 0 and
                // finishes scrolling.
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mLinePaint.setColor(0xFFE5E5E5);
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops any running fling or snap.
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous position minus the current one, so its negation is the
                // finger's movement: dragging down 20px passes +20 and shows earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastScrollY = 0;
                // The fling is unbounded; doScroll stops the wheel at the first and last items.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(mScrollRunnable);
                return true;
            }
        });
    }

    /**
     * Moves the data observer to the new adapter, clamps the current item and clears the cached
     * views and item height, so the next layout measures the new adapter's items.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
            if (mCurrentItem >= mAdapter.getItemsCount()) {
                mCurrentItem = Math.max(mAdapter.getItemsCount() - 1, 0);
            }
        }
        java.util.Arrays.fill(mItemViews, null);
        mItemHeight = 0;
        mScrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Clamps the index to the data range. Does nothing when the data is empty or the index is
     * already current; in that case listeners are not called.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index == mCurrentItem) {
            return;
        }
        if (animated && getItemHeight() > 0) {
            startScrolling();
            mLastScrollY = 0;
            // For example, current 2, target 5, item height 40 and offset 0 give a distance of
            // 120. The animation then passes through doScroll, so listeners hear each item passed,
            // not just the target.
            int distance = (index - mCurrentItem) * getItemHeight() - mScrollingOffset;
            mScroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
            postOnAnimation(mScrollRunnable);
        } else {
            // The offset is dropped so the new item sits exactly in the centre. Listeners are
            // iterated over a copy, so a listener can add listeners without breaking the loop.
            mScrollingOffset = 0;
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        // Limited to 1..5, e.g. 7 becomes 5, because the slot array only fits 5 visible items plus
        // one extra row on each side.
        mVisibleItems = Math.max(1, Math.min(count, DEFAULT_VISIBLE_ITEMS));
        requestLayout();
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
    }

    public void setShadowColor(int start, int middle, int end) {
        mShadowColors = new int[]{start, middle, end};
        // Clearing these makes onDraw rebuild the gradients with the new colours.
        mTopShadow = null;
        mBottomShadow = null;
    }

    private void startScrolling() {
        // mScrolling makes the start and finish events fire once each per scroll, however many
        // drag or fling steps happen in between.
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the content by delta pixels (positive shows earlier items), changing the current item
     * for each whole item passed; the wheel stops at its first and last items.
     */
    private void doScroll(int delta) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        int itemHeight = getItemHeight();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        mScrollingOffset += delta;
        // Integer division truncates toward zero, so both directions work. For example, height 40,
        // current 3, offset 0 and delta 50 give items 1, pos 2 and a leftover offset of 10; delta
        // -50 gives pos 4 and offset -10.
        int items = mScrollingOffset / itemHeight;
        int pos = mCurrentItem - items;
        // Stops at the first item. For example, current 1 with delta 100 gives pos -1, so pos
        // becomes 0, items becomes 1, the offset is capped at 40, and the leftover offset is 0.
        if (pos < 0) {
            pos = 0;
            items = mCurrentItem;
            mScrollingOffset = Math.min(mScrollingOffset, items * itemHeight);
        } else if (pos >= count) {
            pos = count - 1;
            items = mCurrentItem - pos;
            mScrollingOffset = Math.max(mScrollingOffset, items * itemHeight);
        }
        // The leftover is computed before setCurrentItem, because that call resets
        // mScrollingOffset to 0; it is put back right after.
        int offset = mScrollingOffset - items * itemHeight;
        if (pos != mCurrentItem) {
            setCurrentItem(pos, false);
        }
        mScrollingOffset = offset;
        invalidate();
    }

    /**
     * Snaps to the nearest item. With height 40, an offset of 15 scrolls back 15px to the current
     * item, while an offset of 25 moves on 15px to the previous item. When no movement is needed,
     * the scroll finishes.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = mScrollingOffset;
        int need;
        if (itemHeight == 0 || offset == 0) {
            need = 0;
        } else if (Math.abs(offset) <= itemHeight / 2) {
            need = -offset;
        } else {
            need = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        }
        if (need == 0) {
            finishScrolling();
            return;
        }
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, -need, SCROLL_DURATION / 2);
        postOnAnimation(mScrollRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled or without an adapter, the wheel still takes the event but does nothing
        // with it.
        if (!isEnabled() || mAdapter == null) {
            return true;
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over vertical drags on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps only if no fling is running; a fling's runnable calls justify itself when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        // ACTION_UP always counts as handled.
        return handled || action == MotionEvent.ACTION_UP;
    }

    private View getItemView(int index, int slot) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount()) {
            return null;
        }
        // The slot's previous view is offered back to the adapter as convertView, and whatever the
        // adapter returns replaces it.
        View view = mAdapter.getItem(index, mItemViews[slot], null);
        mItemViews[slot] = view;
        return view;
    }

    private int getItemHeight() {
        // Measured from the current item with no size limits. It stays 0, and is retried on the
        // next call, while there is no adapter or no data.
        if (mItemHeight == 0) {
            View view = getItemView(mCurrentItem, 0);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = view.getMeasuredHeight();
            }
        }
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            // Falls back to 40dp when no item can be measured, so an empty wheel with 5 visible
            // items is 200dp plus padding.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        int height = resolveSize(itemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            return;
        }
        int width = getWidth();
        // Top of the centre band, which holds the current item.
        int centerTop = (getHeight() - itemHeight) / 2;
        // Draws one extra row above and below the visible ones, so rows sliding in during a scroll
        // are drawn; e.g. 5 visible items give rows -3..3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View view = getItemView(mCurrentItem + i, i + half);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            // Every row is moved by the same scroll offset.
            canvas.translate(0, centerTop + i * itemHeight + mScrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, mLinePaint);
        if (mDrawShadows) {
            if (mTopShadow == null) {
                mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mShadowColors);
                mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mShadowColors);
            }
            // The gradients cover everything above and below the centre band.
            mTopShadow.setBounds(0, 0, width, centerTop);
            mTopShadow.draw(canvas);
            mBottomShadow.setBounds(0, centerTop + itemHeight, width, getHeight());
            mBottomShadow.draw(canvas);
        }
    }
}
