package com.dortefen.csbaselib.subscribe.net;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.http.retrofit.param.RequestOptions;

import com.dortefen.csbaselib.ui.net.ProgressDialog;

import rx.Subscriber;

/**
 * Subscriber that carries the request's options. When the options ask for loading and their
 * context is an activity, a loading dialog is shown from onStart until the request completes or
 * fails.
 */
public abstract class SubscriberEx<T> extends Subscriber<T> {

    protected RequestOptions mRequestOptions;

    private ProgressDialog mProgressDialog;

    public SubscriberEx(RequestOptions requestOptions) {
        mRequestOptions = requestOptions;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRequestOptions != null && mRequestOptions.isLoading()) {
            Context context = mRequestOptions.getContext();
            if (context instanceof Activity) {
                mProgressDialog = new ProgressDialog();
                mProgressDialog.showLoadingDialog((Activity) context, "加载中...");
            }
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
    }

    private void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.removeLoadingDialog();
            mProgressDialog = null;
        }
    }
}
