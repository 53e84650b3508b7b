package com.dortefen.rn;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one IWubaRNTrigger per fragment instance. Entries stay until remove is called for that
 * fragment.
 */
public class WubaRNTrigger {

    private static final WubaRNTrigger ourInstance = new WubaRNTrigger();

    private final Map<Integer, IWubaRNTrigger> mTriggerMap;

    private WubaRNTrigger() {
        mTriggerMap = new HashMap<>();
    }

    public static IWubaRNTrigger get(@NonNull Fragment fragment) {
        // Uses the identity hash, so equals or hashCode overrides on the fragment do not affect
        // the lookup.
        int key = System.identityHashCode(fragment);
        IWubaRNTrigger trigger = getInstance().mTriggerMap.get(key);
        if (trigger == null) {
            trigger = new _WubaRNTrigger(fragment);
            getInstance().mTriggerMap.put(key, trigger);
        }
        return trigger;
    }

    private static WubaRNTrigger getInstance() {
        return ourInstance;
    }

    public static void remove(Fragment fragment){
        int key = System.identityHashCode(fragment);
        getInstance().mTriggerMap.remove(key);
    }
}
