/*
 * Routes each response to one of two hooks that subclasses override, both empty by default:
 * onSuccess for a non-null result with code 0, and onFailure otherwise. Thrown errors also end in
 * onFailure, with a network-lost code for NetworkUnavailableException and a request-error code for
 * every other throwable.
 */
package com.dortefen.csbaselib.subscribe.net;

import android.widget.Toast;

import car.wuba.saas.http.retrofit.NetConstants;
import car.wuba.saas.http.retrofit.exception.NetworkUnavailableException;
import car.wuba.saas.http.retrofit.param.RequestOptions;
import car.wuba.saas.tools.Logger;

import com.dortefen.csbaselib.model.BaseData;

public abstract class SubscriberImpl<T extends BaseData> extends SubscriberEx<T> {


    public SubscriberImpl(RequestOptions requestOptions) {
        super(requestOptions);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        t.printStackTrace();
        if (t instanceof NetworkUnavailableException) {
            onFailure(NetConstants.CODE_NETWORK_LOST, "network lost");
        } else {
            // The message passed on may be null when the throwable carries none.
            onFailure(NetConstants.CODE_REQUEST_ERROR, t.getMessage());
        }
    }

    protected void onNetworkLost() {
        Toast.makeText(mRequestOptions.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

    protected void onSuccess(T t) {
    }

    protected void onFailure(int code, String msg) {

    }

    @Override
    public void onNext(T result) {
        super.onNext(result);
        // A null result has no code to read, so it is reported as a request error with generic
        // text.
        if (result == null) {
            Logger.e("SubscriberImpl", "SubscriberImpl---onNext, result is null");
            onFailure(NetConstants.CODE_REQUEST_ERROR, "Error");
        } else if (result.getCode() == 0) {
            onSuccess(result);
        } else {
            // A non-zero code is passed through with the server's own message, e.g. a result with
            // code 401 reaches onFailure as 401.
            onFailure(result.getCode(), result.getMsg());
        }
    }

}
