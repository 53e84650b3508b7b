/*
 * Gives the picker wheel an OptionItem array by passing it straight to ArrayWheelAdapter, which
 * decides how each item is rendered.
 */
package car.wuba.saas.component.view.adapter;

import android.content.Context;

import car.wuba.saas.component.view.protocol.hybrid.OptionItem;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;

/**
 * 选择器滚轮的适配器：每项显示选项的 text
 */
public class PickerAdapter extends ArrayWheelAdapter<OptionItem> {

    public PickerAdapter(Context context, OptionItem[] items) {
        super(context, items);
    }
}
