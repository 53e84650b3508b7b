/*
 * Sends a React Native request to the middleware layer and keeps its JS callback until the reply
 * comes back. dispatchRequest appends a unique suffix to the protocol, stores the callback under
 * that key, registers an RNCaller and the shared RNCallBack, then passes the keyed protocol to the
 * middleware. RNCallBack later finds the callback by the protocol carried in the response, and
 * RNCallBackWrapper removes the entry after invoking it. All map access is synchronized on the
 * instance.
 */
package com.dortefen.rncore;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;

import com.facebook.react.bridge.Callback;
import com.dortefen.rncore.action.RNCallBack;
import com.dortefen.rncore.action.RNCallBackWrapper;
import com.dortefen.rncore.caller.RNCaller;

import java.util.HashMap;

public class RNDispatchManager {

    private final HashMap<String, RNCallBackWrapper> globalRNCallBack = new HashMap<>();

    private long lastSuffix;

    public static RNDispatchManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * A null callback stores nothing, so RNCallBack finds no entry and ignores the reply for that
     * key.
     */
    private synchronized void addCallback(String protocol, Callback callback) {
        if (callback != null) {
            globalRNCallBack.put(protocol, new RNCallBackWrapper(callback));
        }
    }

    private synchronized long nextSuffix() {
        long now = System.currentTimeMillis();
        // For example, two calls in millisecond 1000 give 1000 and then 1001. A later call whose
        // clock reads 1000 again gives 1002, so the suffix only grows.
        lastSuffix = now > lastSuffix ? now : lastSuffix + 1;
        return lastSuffix;
    }

    public synchronized void clearCacheByKey(String protocol) {
        if (!TextUtils.isEmpty(protocol)) {
            if (globalRNCallBack.containsKey(protocol)) {
                globalRNCallBack.remove(protocol);
            }
        }
    }

    public void dispatchRequest(Activity activity, String protocol, Callback callback) {
        if (TextUtils.isEmpty(protocol)) return;

        // The time suffix gives repeated calls with the same protocol distinct keys. Calls in the
        // same millisecond get a strictly increasing suffix, so no callback replaces another.
        protocol += "$#%&@" + nextSuffix();
        addCallback(protocol, callback);

        // A new RNCaller and the shared callback are registered before each dispatch, so the
        // middleware has a _REACT caller and reply handler for the keyed protocol.
        MiddleWareHelper.getInstance().addCaller(new RNCaller());
        MiddleWareHelper.getInstance().addWareCallback(RNCallBack.getInstance());
        MiddleWareHelper.getInstance().dispensed(activity, WareType._REACT, protocol);
    }

    public synchronized  RNCallBackWrapper getCallbackByKey(String protocol) {
        return globalRNCallBack.get(protocol);
    }

    private static final class SingleTon {
        private static final RNDispatchManager INSTANCE = new RNDispatchManager();
    }
}
