/*
 * Forwards title bar requests from JS to the page's IWubaRNVector. Each method fetches the vector
 * on the calling thread and returns silently when there is none. Otherwise it posts the change to
 * the UI thread, because it alters views.
 */
package com.dortefen.rn.support.module;

import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.dortefen.rn.common.vector.IWubaRNVector;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * JS controls the native page that carries it: its title bar and whether the title floats over
 * the content.
 */
public class WBCarrierPage extends WubaReactContextBaseJavaModule {

    public WBCarrierPage(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showTitleBar(final boolean show, final boolean withAnimation) {
        final IWubaRNVector vector = getWubaRNVector();
        // With no vector the page has no carrier to change, and JS is not told that the call was
        // ignored.
        if (vector == null) {
            return;
        }
        // ReactMethod calls arrive on the native modules thread, not the UI thread, so the view
        // change is posted.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vector.showTitleBarOrNot(show, withAnimation);
            }
        });
    }

    @ReactMethod
    public void floatTitle(final boolean isFloat) {
        final IWubaRNVector vector = getWubaRNVector();
        if (vector == null) {
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vector.floatTitle(isFloat);
            }
        });
    }
}
