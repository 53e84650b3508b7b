/*
 * The single middleware callback for _REACT replies. doCallback takes the protocol carried by the
 * response, finds the callback that RNDispatchManager stored under that exact key, and invokes it.
 * A null response, or a key with no stored callback (such as one already answered), is ignored.
 */
package com.dortefen.rncore.action;

import android.content.Context;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.callback.Callback;

import com.dortefen.rncore.RNDispatchManager;
import com.dortefen.rncore.response.RNResponse;

public class RNCallBack extends Callback<RNResponse> {
    private static final class SingleTon {
        private final static RNCallBack INSTANCE = new RNCallBack();
    }

    private RNCallBack() {
    }

    public static RNCallBack getInstance() {
        return SingleTon.INSTANCE;
    }


    @Override
    public WareType key() {
        return WareType._REACT;
    }

    @Override
    public void doCallback(Context context, RNResponse response) {
        if (response != null) {
            String protocol = response.getProtocol();
            RNCallBackWrapper callback = RNDispatchManager.getInstance().getCallbackByKey(protocol);
            if (callback != null) {
                callback.invoke(response);
            }
        }
    }
}
