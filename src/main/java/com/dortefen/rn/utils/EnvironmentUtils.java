package com.dortefen.rn.utils;

/**
 * Build environment of the SDK: debug-only modules are registered when isDebug is set.
 */
public class EnvironmentUtils {
    public static boolean isDebug = false;
}
