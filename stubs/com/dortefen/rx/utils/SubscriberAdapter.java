// Stand-in for the maker's Rx helper library (com.dortefen.rx, not served): a Subscriber whose
// callbacks do nothing unless overridden.
package com.dortefen.rx.utils;

import rx.Subscriber;

public class SubscriberAdapter<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
