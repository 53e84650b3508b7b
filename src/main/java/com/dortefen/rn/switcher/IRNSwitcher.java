/*
 * Base for persisted integer switches. Each subclass supplies a storage key. The state is loaded
 * once at construction, defaulting to release, and is written back only when switchState actually
 * changes it.
 */
package com.dortefen.rn.switcher;

import com.dortefen.rx.RxDataManager;

/**
 * React-Native: 开关
 */
public abstract class IRNSwitcher {

    public static final int STATE_RELEASE = 0;
    public static final int STATE_DEBUG   = 1;

    private int mCurrentState;

    public IRNSwitcher() {
        mCurrentState = RxDataManager.getInstance().createSPPersistent().getIntSync(key(), STATE_RELEASE);
    }

    public int state() {
        return mCurrentState;
    }

    public void switchState(int state) {
        if (mCurrentState != state) {
            mCurrentState = state;
            RxDataManager.getInstance().createSPPersistent().putIntSync(key(), mCurrentState);
        }
    }

    abstract String key();
}
