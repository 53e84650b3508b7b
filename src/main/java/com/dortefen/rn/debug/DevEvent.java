package com.dortefen.rn.debug;

/**
 * Debug events posted on the RxDataManager bus.
 */
public class DevEvent {

    /**
     * Asks the debug ReactInstanceManager to reload its JS from the packager.
     */
    public static class ReloadEvent {
    }
}
