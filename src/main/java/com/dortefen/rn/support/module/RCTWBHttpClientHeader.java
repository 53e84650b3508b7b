/*
 * Answers a JS request for the host app's common headers for a URL by passing them to the JS
 * callback as a native map.
 */
package com.dortefen.rn.support.module;

import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives JS the common headers the host app sends with the page's requests.
 */
public class RCTWBHttpClientHeader extends WubaReactContextBaseJavaModule {

    public RCTWBHttpClientHeader(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getHeaders(String url, Callback callback) {
        // Copies the manager's headers into an Object-valued HashMap so that makeNativeMap can
        // take it. The callback then gets a single argument, the header map.
        Map<String, Object> headers = new HashMap<String, Object>(WubaRNManager.getInstance().getCommonHeaders(url));
        callback.invoke(Arguments.makeNativeMap(headers));
    }
}
