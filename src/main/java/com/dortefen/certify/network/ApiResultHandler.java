package com.dortefen.certify.network;

import android.content.Context;

import com.dortefen.certify.model.CertifyBean;

/**
 * Hears a certify request's end on the main thread: a reply with code 0, or an error (the
 * server's code and message, or -1 for a network or format failure).
 */
public abstract class ApiResultHandler {
    protected final Context context;

    public ApiResultHandler(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(CertifyBean<?> data);

    protected abstract void onError(int errorNo, String errorMsg);

    public void dispatch(CertifyBean<?> bean, String failure) {
        if (bean == null) {
            onError(-1, failure);
        } else if (bean.getCode() != 0) {
            onError(bean.getCode(), bean.getMsg());
        } else {
            onSuccess(bean);
        }
    }
}
