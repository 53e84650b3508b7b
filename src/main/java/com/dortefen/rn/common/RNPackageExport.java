package com.dortefen.rn.common;

/**
 * Builds a package registered in RNPackageContainer; called each time a ReactInstanceManager is
 * assembled.
 */
public interface RNPackageExport<T> {
    T getPackage();
}
