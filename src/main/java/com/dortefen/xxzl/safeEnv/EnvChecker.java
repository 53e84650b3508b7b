/*
 * Exposes static getters that each pass a distinct fixed integer to DllAgent.checkByFunction and
 * return its string unchanged. On class load it makes sure WLog is initialised, using the current
 * Application obtained by reflection from ActivityThread.currentApplication.
 */
package com.dortefen.xxzl.safeEnv;

import android.app.Application;
import android.content.Context;

import com.dortefen.wblog.WLog;
import com.dortefen.xxzl.safeEnv.jni.DllAgent;

import java.lang.reflect.Method;

public class EnvChecker {
    /**
     * Filled lazily by getContext and shared by all later calls.
     */
    private static Application myContext;

    static {
        // Runs once when the class loads, before any getter, so logging is set up first.
        if (!WLog.isInit()) {
            WLog.init(getContext());
        }
    }

    /**
     * Synchronised on the class so the reflective lookup is not repeated once it succeeds. On
     * failure it prints the trace and returns null, and the next call tries again.
     */
    private static Context getContext() {
        synchronized (EnvChecker.class) {
            if (myContext == null) {
                try {
                    Class activityThreadClz = Class.forName("android.app.ActivityThread");
                    Method currentApplication = activityThreadClz.getMethod("currentApplication");
                    myContext = (Application) currentApplication.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return myContext;
    }

    /**
     * The getters share no state; each differs only in the number it passes to checkByFunction.
     */
    public static String getAppSign() {
        return DllAgent.checkByFunction(0);
    }

    public static String getDataDir12() {
        return DllAgent.checkByFunction(18);
    }

    public static String getDataDirF() {
        return DllAgent.checkByFunction(17);
    }

    public static String getDebuggerConnecte() {
        return DllAgent.checkByFunction(16);
    }

    public static String getEmuFile() {
        return DllAgent.checkByFunction(10);
    }

    public static String getEmuFileContent() {
        return DllAgent.checkByFunction(11);
    }

    public static String getEmuFilePath() {
        return DllAgent.checkByFunction(12);
    }

    public static String getHasTracerPid() {
        return DllAgent.checkByFunction(13);
    }

    public static String getHookApp() {
        return DllAgent.checkByFunction(4);
    }

    public static String getHookFileKeyWord() {
        return DllAgent.checkByFunction(3);
    }

    public static String getHookSoInject() {
        return DllAgent.checkByFunction(5);
    }

    public static String getHookSoKeyWord() {
        return DllAgent.checkByFunction(2);
    }

    public static String getMagisk() {
        return DllAgent.checkByFunction(9);
    }

    public static String getRiruloader() {
        return DllAgent.checkByFunction(1);
    }

    public static String getRootApp() {
        return DllAgent.checkByFunction(7);
    }

    public static String getRootSu() {
        return DllAgent.checkByFunction(8);
    }

    public static String getTcpPort() {
        return DllAgent.checkByFunction(14);
    }

    public static String getXposeInject() {
        return DllAgent.checkByFunction(6);
    }

    public static String getZygote() {
        return DllAgent.checkByFunction(15);
    }


}
