/*
 * Same pattern as AnalyticsDebugTools, for the web page log switch: a synchronized singleton flag,
 * read lazily from SharedPreferences once and written through on each change.
 */
package car.wuba.saas.developer.tools;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.SharedPreferencesUtil;

/**
 * Developer switch: while open, web pages show a floating log of their
 * messages (HybridWindowManager). The state is kept in preferences.
 */
public class HybridDebugTools {

    private static final String KEY_HYBRID_DEBUG = "developer_hybrid_debug";

    private static final HybridDebugTools INSTANCE = new HybridDebugTools();

    /**
     * Null means not yet loaded. Once set, the in-memory value wins over preferences for the rest
     * of the process.
     */
    private Boolean mOpen;

    public static HybridDebugTools getInstance() {
        return INSTANCE;
    }

    private HybridDebugTools() {
    }

    public synchronized void setDebugState(boolean open) {
        mOpen = open;
        if (BaseApp.getInstance() != null) {
            SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setBoolean(KEY_HYBRID_DEBUG, open);
        }
    }

    public synchronized boolean isOpen() {
        if (mOpen == null) {
            // Calling this before BaseApp exists caches false, and preferences are not consulted
            // again until setDebugState.
            mOpen = BaseApp.getInstance() != null
                    && SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getBoolean(KEY_HYBRID_DEBUG, false);
        }
        return mOpen;
    }
}
