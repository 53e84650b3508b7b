/*
 * Caches one IWubaRNTrigger per Fragment instance in a single static identity map. get creates a
 * _WubaRNTrigger on the first request and returns that same object until remove drops it.
 */
package com.dortefen.rn;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.IdentityHashMap;
import java.util.Map;

public class WubaRNTrigger {

    private static final WubaRNTrigger ourInstance = new WubaRNTrigger();

    private final Map<Fragment, IWubaRNTrigger> mTriggerMap;

    private WubaRNTrigger() {
        mTriggerMap = new IdentityHashMap<>();
    }

    public static IWubaRNTrigger get(@NonNull Fragment fragment) {
        // Keys by fragment identity, so equals or hashCode overrides on the fragment do not affect
        // the lookup.
        IWubaRNTrigger trigger = getInstance().mTriggerMap.get(fragment);
        // A fragment that was removed gets a new trigger on its next get.
        if (trigger == null) {
            trigger = new _WubaRNTrigger(fragment);
            getInstance().mTriggerMap.put(fragment, trigger);
        }
        return trigger;
    }

    private static WubaRNTrigger getInstance() {
        return ourInstance;
    }

    public static void remove(Fragment fragment){
        getInstance().mTriggerMap.remove(fragment);
    }
}
