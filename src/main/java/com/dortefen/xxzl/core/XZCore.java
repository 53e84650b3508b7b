package com.dortefen.xxzl.core;

import android.app.Application;

import com.dortefen.wblog.WLog;

/**
 * The xxzl core: holds the Application for the SDK's modules and starts the maker's log.
 */
public class XZCore {
    public static final XZCore instance = new XZCore();
    private Application application;

    private XZCore() {
    }

    public synchronized void init(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        if (!WLog.isInit()) {
            WLog.init(app);
        }
    }
}
