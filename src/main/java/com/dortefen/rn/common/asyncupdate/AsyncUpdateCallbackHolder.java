package com.dortefen.rn.common.asyncupdate;

import com.facebook.react.bridge.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Brings the results of an async hot update (check, ready, failed) to the JS of the page, keyed
 * by the page's fragment id. JS registers one callback per event (WBAsyncUpdateModule); an event
 * that happens before JS asked is kept and answered when the callback arrives. A JS callback may
 * be invoked only once, so each is dropped after use.
 */
public class AsyncUpdateCallbackHolder {

    public static final String EVENT_CHECK_FOR_UPDATE = "checkForUpdate";
    public static final String EVENT_UPDATE_READY = "updateReady";
    public static final String EVENT_UPDATE_FAILED = "updateFailed";

    private final Map<Integer, Map<String, Callback>> mCallbacks = new HashMap<>();
    private final Map<Integer, Map<String, HotUpdateInfo>> mPendingInfos = new HashMap<>();

    private AsyncUpdateCallbackHolder() {
    }

    private static class Holder {
        private static final AsyncUpdateCallbackHolder INSTANCE = new AsyncUpdateCallbackHolder();
    }

    public static AsyncUpdateCallbackHolder getInstance() {
        return Holder.INSTANCE;
    }

    public void onCheckForUpdate(int fragmentId, Callback callback, HotUpdateInfo info) {
        dispatch(fragmentId, EVENT_CHECK_FOR_UPDATE, callback, info);
    }

    public void onUpdateReady(int fragmentId, Callback callback, HotUpdateInfo info) {
        dispatch(fragmentId, EVENT_UPDATE_READY, callback, info);
    }

    public void onUpdateFailed(int fragmentId, Callback callback, HotUpdateInfo info) {
        dispatch(fragmentId, EVENT_UPDATE_FAILED, callback, info);
    }

    /**
     * JS side: answers at once if the event already happened, otherwise waits for it.
     */
    public synchronized void register(int fragmentId, String event, Callback callback) {
        Map<String, HotUpdateInfo> pending = mPendingInfos.get(fragmentId);
        HotUpdateInfo info = pending == null ? null : pending.remove(event);
        if (info != null) {
            callback.invoke(info.toWritableMap());
            return;
        }
        Map<String, Callback> callbacks = mCallbacks.get(fragmentId);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            mCallbacks.put(fragmentId, callbacks);
        }
        callbacks.put(event, callback);
    }

    public synchronized void removeCache(int fragmentId) {
        mCallbacks.remove(fragmentId);
        mPendingInfos.remove(fragmentId);
    }

    /**
     * An explicit callback wins over the one JS registered for the event.
     */
    private synchronized void dispatch(int fragmentId, String event, Callback callback, HotUpdateInfo info) {
        if (info == null) {
            return;
        }
        Callback target = callback;
        if (target == null) {
            Map<String, Callback> callbacks = mCallbacks.get(fragmentId);
            target = callbacks == null ? null : callbacks.remove(event);
        }
        if (target != null) {
            target.invoke(info.toWritableMap());
            return;
        }
        Map<String, HotUpdateInfo> pending = mPendingInfos.get(fragmentId);
        if (pending == null) {
            pending = new HashMap<>();
            mPendingInfos.put(fragmentId, pending);
        }
        pending.put(event, info);
    }
}
