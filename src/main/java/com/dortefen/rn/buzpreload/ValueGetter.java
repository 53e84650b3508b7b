package com.dortefen.rn.buzpreload;

/**
 * Supplies the current value of a dynamic prefetch parameter (a "${key}" in a prefetch URL).
 */
public interface ValueGetter {
    String get();
}
