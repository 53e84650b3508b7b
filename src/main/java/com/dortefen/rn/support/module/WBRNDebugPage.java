/*
 * Lets JS open the SDK test activity through WubaRNTestManager, using the page's current activity
 * to start it.
 */
package com.dortefen.rn.support.module;

import android.app.Activity;

import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.dortefen.rn.support.test.WubaRNTestManager;
import com.facebook.react.bridge.ReactMethod;

/**
 * Debug builds only: JS opens the SDK's test panel.
 */
public class WBRNDebugPage extends WubaReactContextBaseJavaModule {

    public WBRNDebugPage(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void openDebugPage() {
        Activity activity = getActivity();
        // With no current activity the request is silently ignored.
        if (activity != null) {
            WubaRNTestManager.getInstance().startRNTestActivity(activity);
        }
    }
}
