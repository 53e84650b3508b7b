package com.dortefen.rn.supportor;

import com.dortefen.rn.supportor.pointcuts.base.PointcutSpec;
import com.dortefen.rn.supportor.pointcuts.base.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the pointcut implementations, by type, for the woven React Native code to ask for.
 * Without bytecode weaving (as in this build) nothing asks; registering records them.
 */
public class WubaRNSupportor {

    private final Map<Class<?>, Provider<?>> mProviders = new HashMap<>();

    private WubaRNSupportor() {
    }

    private static class Holder {
        private static final WubaRNSupportor INSTANCE = new WubaRNSupportor();
    }

    public static WubaRNSupportor get() {
        return Holder.INSTANCE;
    }

    /**
     * A later registration for a type replaces the earlier one.
     */
    public synchronized void regist(PointcutsRegistry registry) {
        if (registry == null || registry.getPointcuts() == null) {
            return;
        }
        for (PointcutSpec spec : registry.getPointcuts()) {
            mProviders.put(spec.type(), spec.provider());
        }
    }

    public interface PointcutsRegistry {
        List<PointcutSpec> getPointcuts();
    }
}
