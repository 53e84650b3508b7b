/*
 * Singleton debug switch built on the persisted base. Turning it on and off maps to the debug and
 * release states, and isDebug is true only in the debug state.
 */
package com.dortefen.rn.switcher;

/**
 * React-Native Debug 开关
 */
public class RNDebugSwitcher extends IRNSwitcher {

    private static final String RN_DEBUG_SWITCH_STATE = "rn_sdk_debug_switch_state";

    /**
     * The holder class delays creating the instance, and so the storage read, until getInstance is
     * first called.
     */
    private static class RNDebugSwitcherHolder {

        private static RNDebugSwitcher INSTANCE = new RNDebugSwitcher();
    }

    public static RNDebugSwitcher getInstance() {
        return RNDebugSwitcherHolder.INSTANCE;
    }

    public boolean isDebug() {
        return state() == STATE_DEBUG;
    }

    public void turnOff() {
        switchState(STATE_RELEASE);
    }

    public void turnOn() {
        switchState(STATE_DEBUG);
    }

    private RNDebugSwitcher() {
        super();
    }
    
    @Override
    String key() {
        return RN_DEBUG_SWITCH_STATE;
    }
}
