/*
 * Adds to WheelView a typed ArrayWheelAdapter, a style and skin for text and border, wheel
 * chaining and a selection listener. A changing listener registered in the constructor runs on
 * every change of the current item. It refills the joined wheel from mJoinMap and then tells
 * mSelectedListener. Because refilling the next wheel can change its own current item and fire its
 * listener, changes can cascade down a chain of joined wheels. setWheelAdapter must come before
 * setWheelData, which does nothing without an adapter; chaining needs both join and joinDatas.
 */
package car.wuba.saas.ui.widgets.timewheel;

import android.content.Context;
import android.util.AttributeSet;

import car.wuba.saas.ui.widgets.timewheel.adapter.ArrayWheelAdapter;
import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelChangedListener;

import java.util.HashMap;
import java.util.List;

/**
 * Text wheel of the date/time pickers. A wheel joined to a next one refills it from the join data
 * (keyed by this wheel's selected item text) whenever its selection changes.
 */
public class TimeWheelView<T> extends WheelView {
    private ArrayWheelAdapter<T> mWheelAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private Skin mSkin = Skin.Common;
    private TimeWheelView<T> mJoinWheel;
    /**
     * Keyed by the toString of this wheel's selected item. A missing key passes null to
     * setWheelData, and the adapter turns that into an empty list.
     */
    private HashMap<String, List<T>> mJoinMap;
    private OnWheelItemSelectedListener<T> mSelectedListener;

    public TimeWheelView(Context context) {
        this(context, null);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Switches off the WheelView shadow gradients for every wheel of this type.
        setDrawShadows(false);
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Read after WheelView has already updated its current item, so this is the new
                // item. It is null when the data is empty.
                T item = getSelectionItem();
                if (mJoinWheel != null && mJoinMap != null && item != null) {
                    // For example, if the newly selected item prints as "A", the next wheel is
                    // filled with mJoinMap.get("A").
                    mJoinWheel.setWheelData(mJoinMap.get(item.toString()));
                }
                if (mSelectedListener != null) {
                    mSelectedListener.onItemSelected(newValue, item);
                }
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        // Bound before setViewAdapter, so the adapter can read this wheel's style and current item
        // when it builds item views.
        adapter.bindWheel(this);
        setViewAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        applyBorder();
    }

    public void setWheelSize(int wheelSize) {
        setVisibleItems(wheelSize);
    }

    public WheelViewStyle getStyle() {
        return mStyle;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style != null ? style : new WheelViewStyle();
        applyBorder();
        invalidate();
    }

    private void applyBorder() {
        // mLinePaint draws WheelView's two lines around the centre item. Holo gives them
        // holoBorderColor; Common makes them fully transparent.
        mLinePaint.setColor(mSkin == Skin.Holo ? mStyle.holoBorderColor : 0x00000000);
        // A width of 0 keeps the current stroke width, which WheelView sets to 1dp.
        if (mStyle.holoBorderWidth > 0) {
            mLinePaint.setStrokeWidth(mStyle.holoBorderWidth);
        }
    }

    public void join(TimeWheelView<T> next) {
        mJoinWheel = next;
    }

    public void joinDatas(HashMap<String, List<T>> joinMap) {
        mJoinMap = joinMap;
    }

    /**
     * If the current position lies beyond the new data, it moves to the last item, or to 0 when
     * the list is empty. For example, position 30 with 28 new items becomes 27.
     */
    public void setWheelData(List<T> data) {
        if (mWheelAdapter == null) {
            return;
        }
        mWheelAdapter.setData(data);
        int count = mWheelAdapter.getItemsCount();
        if (getCurrentItem() >= count) {
            setCurrentItem(Math.max(count - 1, 0));
        }
        requestLayout();
        invalidate();
    }

    /**
     * The selection is reported once the wheel is shown, to the listener set by then (the date
     * pickers set the year before their listener).
     */
    public void setSelection(int position) {
        setCurrentItem(position);
        // Posted, so the report runs after the current message and reads the current item again,
        // after clamping. setCurrentItem on an empty wheel or to the same index fires no change,
        // so in those cases this post is the only report.
        post(() -> {
            if (mSelectedListener != null) {
                mSelectedListener.onItemSelected(getCurrentItem(), getSelectionItem());
            }
        });
    }

    public int getSelection() {
        return getCurrentItem();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public T getSelectionItem() {
        if (mWheelAdapter == null) {
            return null;
        }
        List<T> data = mWheelAdapter.getData();
        int position = getCurrentItem();
        // Returns null rather than throwing when the position is outside the data.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mSelectedListener = listener;
    }

    public enum Skin {
        Common, Holo
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Text sizes in sp, colours, border of the Holo skin (px) and horizontal text padding (px):
     * horizontalPaddingType 1 right-aligns the text, 2 left-aligns it, 0 centres it.
     */
    public static class WheelViewStyle {
        public int textSize = 16;
        public int selectedTextSize = 18;
        public int textColor = 0xFF999999;
        public int selectedTextColor = 0xFF333333;
        public int holoBorderColor = 0xFFEAEAEA;
        public int holoBorderWidth;
        public int horizontalPadding;
        public int horizontalPaddingType;
    }
}
