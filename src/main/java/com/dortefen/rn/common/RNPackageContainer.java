package com.dortefen.rn.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide registry of package exports by package type. Every WubaRN asks it for the packages
 * of a type when it builds its ReactInstanceManager.
 */
public class RNPackageContainer {

    private final Map<Class<?>, List<RNPackageExport<?>>> mExports = new HashMap<>();

    private RNPackageContainer() {
    }

    private static class Holder {
        private static final RNPackageContainer INSTANCE = new RNPackageContainer();
    }

    public static RNPackageContainer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Exports are kept in registration order; the same export is not added twice.
     */
    public synchronized <T> void registPackage(Class<T> type, RNPackageExport<T> export) {
        if (type == null || export == null) {
            return;
        }
        List<RNPackageExport<?>> exports = mExports.get(type);
        if (exports == null) {
            exports = new ArrayList<>();
            mExports.put(type, exports);
        }
        if (!exports.contains(export)) {
            exports.add(export);
        }
    }

    /**
     * Builds the packages of every export registered for the type; null results are left out.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getPackageExport(Class<T> type) {
        List<T> packages = new ArrayList<>();
        List<RNPackageExport<?>> exports = mExports.get(type);
        if (exports != null) {
            for (RNPackageExport<?> export : exports) {
                T pkg = (T) export.getPackage();
                if (pkg != null) {
                    packages.add(pkg);
                }
            }
        }
        return packages;
    }
}
