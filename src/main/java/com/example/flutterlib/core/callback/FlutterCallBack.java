/*
 * Passes a FlutterResponse back to the Flutter side. doCallback looks up the
 * FlutterCallBackWrapper held by FlutterActionDispatchManager under the response's protocol and
 * invokes it. A null response, or a protocol with no wrapper, is silently ignored.
 */
package com.example.flutterlib.core.callback;

import android.content.Context;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.callback.Callback;

import com.example.flutterlib.core.FlutterActionDispatchManager;
import com.example.flutterlib.core.response.FlutterResponse;

public class FlutterCallBack extends Callback<FlutterResponse> {

    public static FlutterCallBack getInstance() {
        return SingleTon.INSTANCE;
    }

    private FlutterCallBack() {
    }

    /**
     * Holder class: the JVM creates INSTANCE lazily and once, the first time getInstance reads it.
     */
    private static final class SingleTon {
        private static final FlutterCallBack INSTANCE = new FlutterCallBack();
    }


    @Override
    public WareType key() {
        return WareType._FLUTTER;
    }

    @Override
    public void doCallback(Context context, FlutterResponse response) {

        if (response != null) {
            String protocol = response.protocol;
            // The protocol string is the key that pairs this reply with its waiting MethodChannel
            // result.
            FlutterCallBackWrapper callback = FlutterActionDispatchManager.getInstance().getCallbackByKey(protocol);
            if (callback != null) {
                callback.invoke(response);
            }
        }
    }

}
