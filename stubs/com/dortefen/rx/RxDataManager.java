// Stand-in for the maker's Rx helper library (com.dortefen.rx, not served): holds the HTTP engine,
// the SharedPreferences storage and an event bus.
package com.dortefen.rx;

import android.content.Context;

import com.dortefen.commoncode.network.rx.RxHttpEngine;
import com.dortefen.rx.storage.KvCache;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxDataManager {

    private static final String DEFAULT_SP = "rx_data_manager";
    private static final RxDataManager INSTANCE = new RxDataManager();
    private static RxHttpEngine httpEngine;
    private static final Bus BUS = new Bus();

    private Context appContext;

    public static RxDataManager getInstance() {
        return INSTANCE;
    }

    public static void prepareNet(RxHttpEngine engine) {
        httpEngine = engine;
    }

    public static RxHttpEngine getHttpEngine() {
        if (httpEngine == null) {
            throw new IllegalStateException("RxDataManager.prepareNet was not called");
        }
        return httpEngine;
    }

    public static Bus getBus() {
        return BUS;
    }

    /** Remembers the context for the storage; emits true. */
    public Observable<Boolean> prepareStorageInMainProcess(Context context) {
        appContext = context.getApplicationContext();
        return Observable.just(true);
    }

    public void prepareStorageInSubProcess(Context context) {
        appContext = context.getApplicationContext();
    }

    public KvCache.KvCacheEngine createSPPersistent() {
        return createSPPersistent(DEFAULT_SP);
    }

    public KvCache.KvCacheEngine createSPPersistent(String name) {
        if (appContext == null) {
            throw new IllegalStateException("RxDataManager storage was not prepared");
        }
        return new KvCache.KvCacheEngine(appContext, name);
    }

    /** Events posted here reach the observers of their class. */
    public static class Bus {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        public void post(Object event) {
            subject.onNext(event);
        }

        public <T> Observable<T> observeEvents(Class<T> type) {
            return subject.ofType(type);
        }
    }
}
