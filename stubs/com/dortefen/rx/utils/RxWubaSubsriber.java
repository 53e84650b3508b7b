// Stand-in for the maker's Rx helper library (not served): a Subscriber that only needs onNext;
// errors are logged.
package com.dortefen.rx.utils;

import android.util.Log;

import rx.Subscriber;

public abstract class RxWubaSubsriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RxWubaSubsriber", "onError: " + e);
    }
}
