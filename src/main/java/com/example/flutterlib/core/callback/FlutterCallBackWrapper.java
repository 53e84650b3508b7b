/*
 * Wraps a MethodChannel result so a FlutterResponse's data can be returned to the Dart caller,
 * then drops the dispatch manager's cache entry for that protocol.
 */
package com.example.flutterlib.core.callback;

import android.util.Log;

import com.example.flutterlib.core.FlutterActionDispatchManager;
import com.example.flutterlib.core.response.FlutterResponse;

import io.flutter.plugin.common.MethodChannel;

public class FlutterCallBackWrapper {
    public MethodChannel.Result mCallback;
    public FlutterCallBackWrapper(MethodChannel.Result callback) {
        mCallback = callback;
    }

    private static String TAG = "FlutterCallBackWrapper";

    public void invoke(FlutterResponse flutterResponse) {
        if (mCallback != null) {
            Log.d(TAG,"flutterResponse:"+flutterResponse.data);
            mCallback.success(flutterResponse.data);
            // Runs only after success; Flutter accepts a single reply per Result, so the protocol
            // key is cleared.
            FlutterActionDispatchManager.getInstance().clearCacheByKey(flutterResponse.protocol);
        }
    }
}
