/*
 * Supplies a wheel picker with sort options, showing each option's text and returning the backing
 * array so a caller can map a wheel index back to its option.
 */
package car.wuba.saas.clue.shouche.view;

import android.content.Context;

import car.wuba.saas.clue.shouche.bean.SortOptBean;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;

public class SortPickerAdapter extends ArrayWheelAdapter<SortOptBean.SortOptItemBean> {
    public SortPickerAdapter(Context context, SortOptBean.SortOptItemBean[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array gives null instead of throwing.
        if (index >= 0 && index < items.length)
            return items[index].getText();
        return null;
    }

    @Override
    public SortOptBean.SortOptItemBean[] getItems() {
        return items;
    }
}
