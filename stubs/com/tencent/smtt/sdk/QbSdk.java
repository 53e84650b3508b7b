// Stand-in for Tencent X5 / TBS (com.tencent.tbs:tbssdk): the served SDK downloads and loads its browser core
// at run time, which cannot happen on this host (no network, a JVM), and its download threads lock up when
// the app starts more than once in one process. No X5 core is ever available here, so set-up reports that
// the core is not loaded and web pages stay on the system WebView, as the real SDK does without its core.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** No core is downloaded or loaded here, so the settings, the download rule and the listener have nothing to act on. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
