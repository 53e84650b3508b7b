/*
 * Process-wide flag for showing analytics events, kept in one synchronized singleton. It is
 * written through to SharedPreferences on change and read from them lazily, only once.
 */
package car.wuba.saas.developer.tools;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.SharedPreferencesUtil;

/**
 * Developer switch: while open, every analytics event is shown on screen
 * (AnalyticsWindowManager). The state is kept in preferences.
 */
public class AnalyticsDebugTools {

    private static final String KEY_ANALYTICS_DEBUG = "developer_analytics_debug";

    private static final AnalyticsDebugTools INSTANCE = new AnalyticsDebugTools();

    /**
     * Boxed so that null can mean not read yet. After the first isOpen or setDebugState,
     * preferences are never read again.
     */
    private Boolean mOpen;

    public static AnalyticsDebugTools getInstance() {
        return INSTANCE;
    }

    private AnalyticsDebugTools() {
    }

    public synchronized void setDebugState(boolean open) {
        mOpen = open;
        // Without an application instance only the in-memory value changes, so it is lost on
        // restart.
        if (BaseApp.getInstance() != null) {
            SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setBoolean(KEY_ANALYTICS_DEBUG, open);
        }
    }

    public synchronized boolean isOpen() {
        // With no application yet, false is cached and stays until setDebugState is called.
        if (mOpen == null) {
            mOpen = BaseApp.getInstance() != null
                    && SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getBoolean(KEY_ANALYTICS_DEBUG, false);
        }
        return mOpen;
    }
}
