package car.wuba.saas.ui.widgets.wheelview.listener;

import car.wuba.saas.ui.widgets.wheelview.WheelView;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
