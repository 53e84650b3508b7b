// Stand-in for the maker's action-log (analytics) SDK (not served): init records the configuration
// and logs it; nothing is collected or sent.
package com.dortefen.actionlog;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ActionLogSDK {

    private static final String TAG = "ActionLogSDK";

    private static boolean debug;
    private static Config config;

    /** The channel the SDK would upload through; this stand-in uploads nothing. */
    public interface INetWork {
    }

    /** Header values the SDK would attach to each log. */
    public interface IHeaderInfo {
        Map<String, String> getHeaderInfo();
    }

    public static class Config {
        private INetWork netWork;
        private IHeaderInfo headerInfo;
        private String productId;

        public void setNetWork(INetWork netWork) {
            this.netWork = netWork;
        }

        public void setIHeaderInfo(IHeaderInfo headerInfo) {
            this.headerInfo = headerInfo;
        }

        public void setProductID(String productId) {
            this.productId = productId;
        }
    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context, Config cfg) {
        config = cfg;
        if (debug) {
            Log.d(TAG, "init product=" + cfg.productId
                    + " header=" + (cfg.headerInfo == null ? null : cfg.headerInfo.getHeaderInfo()));
        }
    }
}
