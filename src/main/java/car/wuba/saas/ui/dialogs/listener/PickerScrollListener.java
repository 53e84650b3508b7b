/*
 * Marks a WheelView as scrolling or idle through a view tag and, once scrolling ends, hands that
 * wheel and a linked next wheel to the subclass so it can update the next one.
 */
package car.wuba.saas.ui.dialogs.listener;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelScrollListener;

import java.lang.ref.WeakReference;

public abstract class PickerScrollListener implements OnWheelScrollListener {
    /**
     * Held weakly so the listener does not keep the next wheel alive; null until setConnectPicker
     * is called, and then onScrollingFinished skips the callback.
     */
    private WeakReference<WheelView> mNextPick;

    @Override
    public void onScrollingFinished(WheelView wheel) {
        wheel.setTag(R.id.ui_picker_scrolling_state, false);
        if (mNextPick!= null && mNextPick.get() != null)
            onConnectNextPicker(wheel,mNextPick.get());
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        wheel.setTag(R.id.ui_picker_scrolling_state, true);
    }

    public abstract void onConnectNextPicker(WheelView current, WheelView next);

    public void setConnectPicker(WheelView next) {
        mNextPick = new WeakReference<>(next);
    }
}
