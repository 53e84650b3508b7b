package car.wuba.saas.ui.widgets.wheelview.listener;

import car.wuba.saas.ui.widgets.wheelview.WheelView;

/**
 * Told when a wheel starts and stops scrolling.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
