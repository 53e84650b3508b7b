/*
 * Shows the elements of an array that it keeps by reference. A null array counts as zero items.
 */
package car.wuba.saas.ui.widgets.wheelview.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    protected T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items != null && index >= 0 && index < items.length) {
            T item = items[index];
            // A null element shows as empty text, while an index out of range returns null, which
            // getItem turns into an empty string.
            return item == null ? "" : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public T[] getItems() {
        return items;
    }
}
