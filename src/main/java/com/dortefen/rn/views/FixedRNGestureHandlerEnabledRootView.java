package com.dortefen.rn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dortefen.rn.common.log.WubaRNLogger;
import com.facebook.react.ReactRootView;

/**
 * The ReactRootView of WubaRN pages. Multi-touch sequences whose pointers were removed while a
 * gesture ran make the touch dispatch throw "pointerIndex out of range"; such events are dropped
 * instead of crashing the page.
 */
public class FixedRNGestureHandlerEnabledRootView extends ReactRootView {

    public FixedRNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }

    public FixedRNGestureHandlerEnabledRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            WubaRNLogger.e(e);
            return false;
        }
    }
}
