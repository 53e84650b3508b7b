/*
 * Wraps a React Native callback so that one reply is passed to JS and the stored entry is then
 * dropped.
 */
package com.dortefen.rncore.action;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.dortefen.rncore.RNDispatchManager;
import com.dortefen.rncore.response.RNResponse;

public class RNCallBackWrapper {
    Callback callback;

    public RNCallBackWrapper(Callback callback) {
        this.callback = callback;
    }

    public void invoke(RNResponse rnResponse) {
        if (callback != null) {
            Log.d("RNRequestManager", "rnResponse:" + rnResponse.getData());
            //暂时没有错误回调
            callback.invoke("", rnResponse.getData());
            RNDispatchManager.getInstance().clearCacheByKey(rnResponse.getProtocol());
        }
    }
}
