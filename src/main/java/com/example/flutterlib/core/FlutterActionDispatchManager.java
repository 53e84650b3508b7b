/*
 * Hands Flutter method-channel requests to the middleware and keeps each request's reply channel
 * until it is cleared. dispatchRequest builds a unique key from the action path, stores the first
 * Result under it, registers a caller and the shared callback with MiddleWareHelper, and dispenses
 * the key as a Flutter ware. The callback side can then fetch the wrapper by key, and
 * clearCacheByKey drops it.
 */
package com.example.flutterlib.core;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.protocol.parsers.FlutterParser;

import com.example.flutterlib.core.callback.FlutterCallBack;
import com.example.flutterlib.core.callback.FlutterCallBackWrapper;
import com.example.flutterlib.core.caller.FlutterCaller;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class FlutterActionDispatchManager {
    /**
     * Pending replies by dispatch key; every access goes through synchronized methods.
     */
    private final HashMap<String, FlutterCallBackWrapper> flutterCallBackWrapperMap = new HashMap<>();

    private long lastSuffix;

    private static final class SingleTon {
        private static final FlutterActionDispatchManager INSTANCE = new FlutterActionDispatchManager();
    }

    public static FlutterActionDispatchManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private synchronized void addCallback(String key, MethodChannel.Result result) {
        if (result != null) {
            // A null result stores nothing, so getCallbackByKey later returns null for that key.
            flutterCallBackWrapperMap.put(key, new FlutterCallBackWrapper(result));
        }
    }

    public synchronized FlutterCallBackWrapper getCallbackByKey(String key) {
        return flutterCallBackWrapperMap.get(key);
    }

    public synchronized void clearCacheByKey(String key) {
        // Empty keys and keys not present are ignored.
        if (!TextUtils.isEmpty(key) && flutterCallBackWrapperMap.containsKey(key)) {
            flutterCallBackWrapperMap.remove(key);
        }
    }

    private synchronized long nextSuffix() {
        long now = System.currentTimeMillis();
        // If the clock stands still or steps back, the last suffix plus one is used. For example,
        // after 1000, a clock reading of 990 gives 1001.
        lastSuffix = now > lastSuffix ? now : lastSuffix + 1;
        return lastSuffix;
    }

    public void dispatchRequest(Activity activity, String actionPath, MethodChannel.Result... results) {
        // The key is the path, the split token and the current milliseconds. Dispatches in the same
        // millisecond get a strictly increasing suffix, so no callback replaces another.
        String key = actionPath + FlutterParser.commonParserSplit + nextSuffix();
        if (results != null && results.length > 0) {
            // Only the first Result is kept; any further ones are ignored.
            addCallback(key, results[0]);
        }
        MiddleWareHelper.getInstance().addCaller(new FlutterCaller());
        MiddleWareHelper.getInstance().addWareCallback(FlutterCallBack.getInstance());
        MiddleWareHelper.getInstance().dispensed(activity, WareType._FLUTTER, key);
    }
}
