// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a Handler that holds its owner weakly and stops delivering once released.
package com.zenvelor.core.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MemorySafetyHandler<T> extends Handler {

    protected WeakReference<T> mOperatedEntityReference;

    public MemorySafetyHandler(T entity, Looper looper) {
        super(looper);
        mOperatedEntityReference = new WeakReference<>(entity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (mOperatedEntityReference.get() != null) {
            super.dispatchMessage(msg);
        }
    }

    public void release() {
        removeCallbacksAndMessages(null);
        mOperatedEntityReference.clear();
    }
}
