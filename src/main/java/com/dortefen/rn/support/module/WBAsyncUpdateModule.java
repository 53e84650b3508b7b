package com.dortefen.rn.support.module;

import com.dortefen.rn.IWubaRNTrigger;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.dortefen.rn.common.asyncupdate.AsyncUpdateCallbackHolder;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;

/**
 * JS side of the async hot update: a page shown from its cached bundle asks whether a newer one
 * exists, waits until it is downloaded (or failed) and then reloads.
 */
public class WBAsyncUpdateModule extends WubaReactContextBaseJavaModule {

    public WBAsyncUpdateModule(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void checkForUpdate(Callback callback) {
        AsyncUpdateCallbackHolder.getInstance().register(getFragmentId(),
                AsyncUpdateCallbackHolder.EVENT_CHECK_FOR_UPDATE, callback);
    }

    @ReactMethod
    public void onUpdateReady(Callback callback) {
        AsyncUpdateCallbackHolder.getInstance().register(getFragmentId(),
                AsyncUpdateCallbackHolder.EVENT_UPDATE_READY, callback);
    }

    @ReactMethod
    public void onUpdateFailed(Callback callback) {
        AsyncUpdateCallbackHolder.getInstance().register(getFragmentId(),
                AsyncUpdateCallbackHolder.EVENT_UPDATE_FAILED, callback);
    }

    /**
     * Shows the downloaded bundle.
     */
    @ReactMethod
    public void reloadBundle() {
        IWubaRNTrigger trigger = getPageRNTrigger();
        if (trigger != null) {
            trigger.reloadBundle();
        }
    }
}
