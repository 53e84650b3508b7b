/*
 * Wraps an android.os.Handler so that queued messages and posted Runnables only reach their target
 * while an owner-defined check says the owner is still alive. Every send, post, remove and obtain
 * call is forwarded to a private inner handler, which holds the wrapper only through a weak
 * reference. When a message comes due, the inner handler looks the wrapper up and skips delivery
 * if it is gone or isFinished returns true. Otherwise it passes the message on to the wrapper's
 * handleMessage.
 */
package com.dortefen.rn.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 防止在Activity中使用Handler导致Activity内存无法回收。
 * 使用方式：
 * WubaRNHandler mHandler = new WubaRNHandler() {
 *     public boolean isFinished() {
 *          return isFinishing();
 *     }
 * };
 */
public abstract class WubaRNHandler {

    /**
     * Only this inner handler sits in the message queue, and it points back weakly, so the owner
     * must keep the wrapper strongly reachable or pending messages are silently dropped once it is
     * collected.
     */
    private final UnLeakHandler mHandler;

    public WubaRNHandler() {
        mHandler = new UnLeakHandler(this);
    }

    /**
     * Messages are then handled on that looper's thread instead of the constructing thread's.
     */
    public WubaRNHandler(Looper looper) {
        mHandler = new UnLeakHandler(this, looper);
    }
    /**
     * Checked on the looper thread at every delivery; returning true discards the message.
     */
    public abstract boolean isFinished();

    /**
     * Default does nothing, so messages sent to a wrapper that does not override it are consumed
     * without effect.
     */
    public void handleMessage(Message msg) {
    }

    public final Handler getHandler() {
        return mHandler;
    }

    public final boolean hasMessages(int what) {
        return mHandler.hasMessages(what);
    }

    public Message obtainMessage() {
        return mHandler.obtainMessage();
    }

    public final Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public final Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }

    public final Message obtainMessage(int what, int arg1, int arg2) {
        return mHandler.obtainMessage(what, arg1, arg2);
    }

    public final boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public final boolean postAtTime(Runnable r, long uptimeMillis) {
        return mHandler.postAtTime(r, uptimeMillis);
    }

    public final boolean postAtTime(Runnable r, Object obj, long uptimeMillis) {
        return mHandler.postAtTime(r, obj, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public final void removeCallbacks(Runnable r, Object token) {
        mHandler.removeCallbacks(r, token);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    public final void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public final void removeMessages(int what, Object object) {
        mHandler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return mHandler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return mHandler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mHandler.sendMessageDelayed(msg, delayMillis);
    }

    private static class UnLeakHandler extends Handler {
        private WeakReference<WubaRNHandler> ref;

        public UnLeakHandler(WubaRNHandler wubaHandler) {
            ref = new WeakReference<WubaRNHandler>(wubaHandler);
        }

        public UnLeakHandler(WubaRNHandler wubaHandler, Looper looper) {
            super(looper);
            ref = new WeakReference<WubaRNHandler>(wubaHandler);
        }

        /**
         * Gating here rather than in handleMessage also covers Runnables from post and
         * postDelayed, because the superclass dispatch is what runs them; skipped items are not
         * requeued.
         */
        public void dispatchMessage(Message msg) {

            final WubaRNHandler handler = ref.get();
            if (handler != null && handler.isFinished() == false) {
                super.dispatchMessage(msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {

            if (ref.get() == null) {
                return;
            }

            ref.get().handleMessage(msg);
        }
    }
}
