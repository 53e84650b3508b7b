/*
 * Starts a preload of another page's bundle on behalf of JS. preload builds a BeiDouBean for
 * bundleId, borrowing protocol and pid from the current page's bean when the trigger has one. It
 * then hands the bean to WubaRNPreload and turns the two callback outcomes into JS callback
 * arguments.
 */
package com.dortefen.rn.support.module;

import com.dortefen.rn.IWubaRNTrigger;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.preload.IWubaPreloadCallback;
import com.dortefen.rn.preload.WubaRNPreload;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;

/**
 * JS asks to download another page's bundle ahead of time; the callback gets (true) or
 * (false, reason).
 */
public class WBPreloadModule extends WubaReactContextBaseJavaModule {

    public WBPreloadModule(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void preload(String bundleId, final Callback callback) {
        IWubaRNTrigger trigger = getPageRNTrigger();
        // Either link can be missing: with no trigger or no page bean, the fallback bean carries
        // only the bundle id.
        BeiDouBean page = trigger == null ? null : trigger.getBeiDouBean();
        BeiDouBean beiDouBean = page == null
                ? new BeiDouBean(bundleId)
                : new BeiDouBean(bundleId, page.protocol, page.pid);
        // A React Native callback may be invoked only once, so each preload should end in exactly
        // one of the two methods below.
        WubaRNPreload.applyPreload(beiDouBean, new IWubaPreloadCallback() {
            @Override
            public void onPreloadSuccess() {
                callback.invoke(true);
            }

            @Override
            public void onPreloadFailed(String reason) {
                callback.invoke(false, reason);
            }
        });
    }
}
