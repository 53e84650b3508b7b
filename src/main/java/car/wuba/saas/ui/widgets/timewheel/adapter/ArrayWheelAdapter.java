/*
 * Keeps a list of items and renders each as a one-line TextView, reusing convertView when it is
 * already a TextView. Sizes, colours and horizontal alignment come from the bound wheel's style,
 * or from a default style when no wheel is bound. setData stores the list and signals a data
 * change through the base class.
 */
package car.wuba.saas.ui.widgets.timewheel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import car.wuba.saas.ui.widgets.timewheel.TimeWheelView;
import car.wuba.saas.ui.widgets.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Text items of a TimeWheelView, drawn in the wheel's style: the selected item larger and in the
 * selected colour.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
    private final Context mContext;
    private List<T> mData = new ArrayList<>();
    private TimeWheelView<T> mWheel;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void bindWheel(TimeWheelView<T> wheel) {
        mWheel = wheel;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list; any other list is kept as given, not copied.
        mData = data != null ? data : new ArrayList<T>();
        notifyDataChangedEvent();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemsCount() {
        return mData.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returns null for an index outside the data, and WheelView skips such slots when drawing.
        if (index < 0 || index >= mData.size()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setLines(1);
        T item = mData.get(index);
        view.setText(item == null ? "" : item.toString());
        TimeWheelView.WheelViewStyle style = mWheel != null ? mWheel.getStyle() : new TimeWheelView.WheelViewStyle();
        // Whether an item is selected is decided each time its view is built, from the wheel's
        // current item, so an item's highlight changes only when its view is rebuilt.
        boolean selected = mWheel != null && mWheel.getCurrentItem() == index;
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
        view.setTextColor(selected ? style.selectedTextColor : style.textColor);
        // The 10dp top and bottom padding becomes part of the item height that WheelView measures.
        int vertical = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        if (style.horizontalPaddingType == 1) {
            view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            view.setPadding(0, vertical, style.horizontalPadding, vertical);
        } else if (style.horizontalPaddingType == 2) {
            view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            view.setPadding(style.horizontalPadding, vertical, 0, vertical);
        } else {
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, vertical, 0, vertical);
        }
        return view;
    }
}
