/*
 * Singleton host switch that shares the persisted-state base but uses its own key. Besides release
 * and debug it defines five more states, and isDebug is true for any value other than release.
 */
package com.dortefen.rn.switcher;

public class RNHostSwitcher extends IRNSwitcher {

    private static final String KEY_RN_HOST_SWITCHER = "rn_sdk_host_switcher";

    /**
     * These values start at 2 so they stay clear of the base's release (0) and debug (1)
     * constants.
     */
    public static final int STATE_ALPHA = 2;
    public static final int STATE_BETA  = 3;
    public static final int STATE_GAMMA = 4;
    public static final int STATE_DELTA   = 5;
    public static final int STATE_EPSILON = 6;

    private static class RNHostSwitcherHolder {

        private static RNHostSwitcher INSTANCE = new RNHostSwitcher();
    }

    public static RNHostSwitcher getInstance() {
        return RNHostSwitcherHolder.INSTANCE;
    }

    public boolean isDebug() {
        return state() != STATE_RELEASE;
    }

    private RNHostSwitcher() {
        super();
    }

    @Override
    String key() {
        return KEY_RN_HOST_SWITCHER;
    }
}
