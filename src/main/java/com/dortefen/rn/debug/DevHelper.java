/*
 * Keeps the current ReactInstanceManager so that a reload event on the Rx bus can trigger a JS
 * reload, and starts or stops DevHelperService. The constructor subscribes once to
 * DevEvent.ReloadEvent and handles it on the main thread. Setting the manager and starting the
 * service do nothing unless the debug switch is on.
 */
package com.dortefen.rn.debug;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.RxWubaSubsriber;

import rx.android.schedulers.AndroidSchedulers;

public class DevHelper {

    private ReactInstanceManager mReactInstanceManager;

    /**
     * Holder idiom: the instance, and with it the bus subscription, is created on the first
     * getInstance call and only once.
     */
    private static class Holder {
        private final static DevHelper INSTANCE = new DevHelper();
    }

    public static DevHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        if (!RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }
        this.mReactInstanceManager = reactInstanceManager;
    }

    public void startDevHelper(Context context) {
        if (!RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }
        Intent intent = new Intent(context, DevHelperService.class);
        context.startService(intent);
    }

    public void stopDevHelper(Context context) {
        // Cleared before the debug check, so the manager reference is released even when the
        // switch is off.
        this.mReactInstanceManager = null;
        if (!RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }
        Intent intent = new Intent(context, DevHelperService.class);
        context.stopService(intent);
    }

    private DevHelper() {
        RxDataManager.getBus().observeEvents(DevEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxWubaSubsriber<DevEvent.ReloadEvent>() {
                    @Override
                    public void onNext(DevEvent.ReloadEvent reloadEvent) {
                        // Null outside debug and after stopDevHelper, so reload events are ignored
                        // in those cases.
                        if (mReactInstanceManager != null) {
                            mReactInstanceManager.getDevSupportManager().handleReloadJS();
                        }
                    }
                });
    }
}
