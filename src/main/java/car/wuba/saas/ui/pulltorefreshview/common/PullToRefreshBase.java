/*
 * Lays out a header, the wrapped view and a footer vertically, and turns a vertical drag at an
 * edge into a refresh. onInterceptTouchEvent watches each gesture from ACTION_DOWN and takes it
 * over once the movement passes the touch slop toward an edge that the subclass reports as reached
 * and the mode allows. onTouchEvent then shows the header or footer with a pull or release hint.
 * On ACTION_UP past the trigger distance, startRefresh marks the view as refreshing and calls the
 * listener that is set. While refreshing, no drags are taken over until onRefreshComplete hides
 * both indicators.
 */
package car.wuba.saas.ui.pulltorefreshview.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrollable view (getRefreshableView) between a header and a footer. Pulling down at the
 * top (Mode PULL_FROM_START or BOTH) or up at the bottom (PULL_FROM_END or BOTH) past the
 * header's height starts a refresh: the header or footer stays shown and the listener is called
 * until onRefreshComplete. isHeaderShown tells whether the refresh came from the top.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The drag distance is divided by this value, so the finger must travel twice the trigger
     * distance.
     */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /**
     * This is 56 dp in pixels, for example 168 px at density 3. It is both the indicators' height
     * and the pull needed to refresh.
     */
    private final int mTriggerDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mHeaderShown;
    private boolean mDragging;
    private boolean mPullFromStart;
    private float mLastY;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (56 * getResources().getDisplayMetrics().density);
        mHeader = newIndicator(context);
        mFooter = newIndicator(context);
        // This call runs from the superclass constructor, before the subclass's own fields are
        // set, so implementations must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance));
        // A height of 0 with weight 1 gives the wrapped view all the space the visible indicators
        // leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance));
        // Both indicators stay hidden until a drag or refresh shows one.
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private TextView newIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xFF999999);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        // The two listener kinds exclude each other; setting one clears the other.
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        // Setting this listener clears the single-callback one.
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isHeaderShown() {
        return mHeaderShown;
    }

    /**
     * The app must call this when its refresh finishes; until then mRefreshing blocks every new
     * pull. No listener is called here.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderShown = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here lets the children receive every event.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // mInitialY is the reference point for every distance in this gesture, and
                // mDragging is reset so a new gesture starts without being taken over.
                mInitialY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // Movements within the touch slop are left to the child. For example, with a 24 px
                // slop, a 10 px move is not taken over.
                if (Math.abs(dy) > mTouchSlop) {
                    // A downward drag qualifies only at the top edge and an upward one only at the
                    // bottom edge. Once true is returned, later events go straight to
                    // onTouchEvent, so the direction chosen here holds for the rest of the
                    // gesture.
                    if (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) {
                        mDragging = true;
                        mPullFromStart = true;
                    } else if (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
                        mDragging = true;
                        mPullFromStart = false;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, which then receives ACTION_CANCEL.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that arrive here without a takeover fall back to LinearLayout's handling.
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        // The pull is measured from the down point and halved. For example, a 400 px finger move
        // gives 200.
        float distance = (event.getY() - mInitialY) / FRICTION;
        TextView indicator = mPullFromStart ? mHeader : mFooter;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                indicator.setVisibility(VISIBLE);
                // The sign is flipped for the footer because an upward pull is negative. For
                // example, with a 168 px trigger, a 200 px pull down shows the release hint.
                boolean release = (mPullFromStart ? distance : -distance) >= mTriggerDistance;
                indicator.setText(mPullFromStart ? (release ? "松开刷新" : "下拉刷新") : (release ? "松开加载" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only ACTION_UP past the trigger starts a refresh; a cancel, or a release short
                // of the trigger, just hides the indicator.
                if ((mPullFromStart ? distance : -distance) >= mTriggerDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(mPullFromStart);
                } else {
                    indicator.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        // The direction is recorded so callers can tell through isHeaderShown which edge triggered
        // the refresh.
        mHeaderShown = fromStart;
        TextView indicator = fromStart ? mHeader : mFooter;
        indicator.setText(fromStart ? "正在刷新..." : "正在加载...");
        indicator.setVisibility(VISIBLE);
        // OnRefreshListener gets both directions through one callback, while OnRefreshListener2
        // gets a separate call for each. With neither set, the view still stays refreshing until
        // onRefreshComplete.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * Only PULL_FROM_START and BOTH allow pulling down from the top.
         */
        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * Only PULL_FROM_END and BOTH allow pulling up from the bottom.
         */
        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
