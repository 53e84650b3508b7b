// Stand-in for the maker's WMDA analytics SDK (not served): events are written to the Android log
// and to the registered log callbacks; nothing is sent anywhere.
package com.dortefen.wmda.api;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

public class WMDA {

    private static final String TAG = "WMDA";
    /** Event type passed to EventLogCallBack2.onEventLog for a custom event. */
    public static final int EVENT_TYPE_CUSTOM = 1;

    private static WMDAConfig config;
    private static EventLogCallBack2 logCallBack;

    public static void init(WMDAConfig wmdaConfig) {
        config = wmdaConfig;
        debug("init appId=" + (wmdaConfig == null ? null : wmdaConfig.getAppID())
                + " channel=" + (wmdaConfig == null ? null : wmdaConfig.getChannelID()));
    }

    public static void setLogCallBack(EventLogCallBack2 callBack) {
        logCallBack = callBack;
    }

    /** Logs the event; false when the SDK was not initialised. */
    public static boolean trackEvent(Activity activity, long eventId, Map<String, String> properties) {
        if (config == null) {
            if (logCallBack != null) {
                logCallBack.onErrorLog("trackEvent " + eventId + " before init");
            }
            return false;
        }
        String page = activity == null ? "" : activity.getClass().getSimpleName();
        String content = "page=" + page + " properties=" + properties;
        Log.i(TAG, "event " + eventId + " " + content);
        if (logCallBack != null) {
            logCallBack.onEventLog(EVENT_TYPE_CUSTOM, String.valueOf(eventId), content);
        }
        if (config.getEventLogCallBack() != null) {
            config.getEventLogCallBack().onEventLog("event " + eventId + " " + content);
        }
        return true;
    }

    /** Whether the link is a WMDA debugging link (scheme "wmda..."). */
    public static boolean isWMDAScheme(Uri uri) {
        return uri != null && uri.getScheme() != null && uri.getScheme().toLowerCase().startsWith("wmda");
    }

    public static void handleUri(Uri uri) {
        debug("handleUri " + uri);
    }

    private static void debug(String msg) {
        Log.d(TAG, msg);
        if (logCallBack != null) {
            logCallBack.onDebugLog(msg);
        }
    }
}
