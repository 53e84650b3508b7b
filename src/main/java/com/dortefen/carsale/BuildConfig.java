package com.dortefen.carsale;

/**
 * Build constants of the app (a Gradle build generates this class; here it is written by hand).
 * isDebug marks a debug package: the test environment, logging, no crash reporting.
 */
public final class BuildConfig {
    public static final boolean isDebug = true;

    private BuildConfig() {
    }
}
