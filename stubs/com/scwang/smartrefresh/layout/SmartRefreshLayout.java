// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a ViewGroup around one content
// view with an optional header (a RefreshHeader child) and footer (a RefreshFooter child or setRefreshFooter).
// There is no drag gesture: autoRefresh() starts a refresh and calls the listener; a scrolling view of the content
// scrolled to its end starts a load-more and calls that listener; finishRefresh/finishLoadMore end them and tell
// the header/footer. While refreshing the header is shown above the content, while loading the footer below it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Places the header, content and footer by state alone: the header comes into view only while
 * Refreshing and the footer only while Loading, the content moving by their measured heights, and
 * each state change jumps straight there through requestLayout(). The library moves these views
 * with animated translations that follow the user's drag; this stub has no touch handling, so only
 * autoRefresh() and a scroll to the content's end start anything.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    /** set once setEnableLoadMore was called: a load-more listener then no longer turns load-more on */
    private boolean mManualLoadMore = false;
    private boolean mFooterNoMoreData = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mEnableFooterTranslationContent = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null && child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mRefreshFooter == null && child instanceof RefreshFooter) {
                mRefreshFooter = (RefreshFooter) child;
            }
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled: the header shows and the refresh listener is called.
     * Does nothing while refresh is disabled or another refresh/load is running.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // the states a pull passes through, so the header shows its texts in order
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            int height = mRefreshHeader.getView().getMeasuredHeight();
            mRefreshHeader.onStartAnimator(this, height, height);
        }
        // The listener runs synchronously inside autoRefresh(), before it returns true, whereas in
        // the library the header first animates down and onRefresh comes later on the UI thread.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** The content's scrolling views tell when they scroll: at the end of one that was scrolled, more loads. */
    private void listenToScrolls(View view) {
        if (view.isScrollContainer()) {
            view.setOnScrollChangeListener((content, x, y, oldX, oldY) -> {
                if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listenToScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void startLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData || mLoadMoreListener == null) {
            return;
        }
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            int height = mRefreshFooter.getView().getMeasuredHeight();
            mRefreshFooter.onStartAnimator(this, height, height);
        }
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true, false);
    }

    public RefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(true, true);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    /** The stand-in has no animation to wait for, so delayed is not used. */
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        if (mState == RefreshState.Loading) {
            if (mRefreshFooter != null) {
                mRefreshFooter.onFinish(this, success);
            }
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
        }
        if (noMoreData) {
            setNoMoreData(true);
        }
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    private RefreshLayout finishRefresh(boolean success, boolean noMoreData) {
        // Ends within this call: the header's onFinish, then RefreshFinish and None, where the
        // library waits out a finish delay and the header's return animation before going back to
        // None.
        if (mState == RefreshState.Refreshing) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onFinish(this, success);
            }
            setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
        }
        setNoMoreData(noMoreData);
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        for (RefreshInternal internal : new RefreshInternal[]{mRefreshHeader, mRefreshFooter}) {
            if (internal != null) {
                internal.onStateChanged(this, old, state);
            }
        }
        requestLayout();
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isHeaderOrFooter(child)) {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        int headerHeight = mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
        int footerHeight = mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
        // The header sits above the top edge (out of sight) unless refreshing; the footer below the bottom
        // edge unless loading. The content moves with whichever is shown.
        int contentOffset = 0;
        if (mState == RefreshState.Refreshing) {
            contentOffset = headerHeight;
        } else if (mState == RefreshState.Loading && mEnableFooterTranslationContent) {
            contentOffset = -footerHeight;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop;
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                childTop = top - headerHeight + (mState == RefreshState.Refreshing ? headerHeight : 0);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                childTop = bottom - (mState == RefreshState.Loading ? footerHeight : 0);
            } else {
                childTop = top + lp.topMargin + contentOffset;
                listenToScrolls(child);
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
