// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the application context the engine keeps for loading resources (shaders, textures).
package com.zenvelor.core;

import android.content.Context;

public final class AndroidGlobalResource {

    private static Context application;

    private AndroidGlobalResource() {
    }

    public static synchronized void registerApplication(Context context) {
        if (context != null) {
            application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized Context getApplication() {
        return application;
    }
}
