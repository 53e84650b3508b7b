package car.wuba.com.analytics.analytics;

import android.content.Context;

import car.wuba.saas.baseRes.application.BaseApp;

/**
 * The context analytics falls back to when a caller passes none: the application's.
 */
public class AnalyticsApplication {

    public static Context getInstance() {
        BaseApp app = BaseApp.getInstance();
        return app != null ? app.getApplicationContext() : null;
    }
}
