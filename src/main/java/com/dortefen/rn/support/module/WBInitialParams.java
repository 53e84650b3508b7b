package com.dortefen.rn.support.module;

import com.dortefen.rn.WubaRNCache;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;

/**
 * Gives JS the jump protocol its page was opened with (cached by the presenter when it loaded the
 * page).
 */
public class WBInitialParams extends WubaReactContextBaseJavaModule {

    public WBInitialParams(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getInitialParams(Callback callback) {
        String protocol = WubaRNCache.getInstance().getJumpProtocol(getFragmentId());
        callback.invoke(protocol == null ? "" : protocol);
    }
}
