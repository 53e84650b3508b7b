/*
 * Holds the app's current server environment and turns it into HTTP and socket base addresses. The
 * shared instance starts in the test environment for debug packages and online otherwise.
 * setEnvironment saves a choice to shared preferences and updateEnvironment reads it back, while
 * the dynamic environment takes its HTTP domain from a separately stored value.
 */
package com.dortefen.csbaselib.constants;

import androidx.annotation.IntDef;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.SharedPreferencesUtil;

/**
 * 项目基本常量
 */
public class AppBaseConfigUrl {
    public static final String KEY_ENVIRONMENT = "key_environment";
    public static final String KEY_DYNAMIC_DOMAIN = "yxsDebugAuthority";

    private static final String BASE_URL_TEST = "https://sellertest.example";    // test 环境
    private static final String BASE_URL_ONLINE = "https://seller.example"; // online 环境

    private static final String SOCKET_URL_TEST = "ws://sockettest.example/ws"; // test 环境
    private static final String SOCKET_URL_ONLINE = "wss://websocket-pc.example/ws"; // online 环境，wss 协议

    /**
     * Not read from storage at construction; call updateEnvironment to restore a saved choice.
     */
    private int mEnvironment = BaseApp.isDebugPkg ? Environment.TEST : Environment.ONLINE;

    public static class Singleton {
        private static final AppBaseConfigUrl INSTANCE = new AppBaseConfigUrl();
    }

    public static AppBaseConfigUrl getInstance() {
        return Singleton.INSTANCE;
    }

    private AppBaseConfigUrl() {
    }

    public String getBaseUrl() {
        switch (mEnvironment) {
            case Environment.TEST:
                return BASE_URL_TEST;
            case Environment.DYNAMIC:
                return getDynamicUrl();
            case Environment.ONLINE:
            default:
                return BASE_URL_ONLINE;
        }
    }

    public String getDynamicUrl() {
        // Falls back to the online address when no domain has been stored under
        // KEY_DYNAMIC_DOMAIN.
        return SharedPreferencesUtil.getInstance(BaseApp.getInstance())
                .getString(KEY_DYNAMIC_DOMAIN, BASE_URL_ONLINE);
    }

    public String getBaseUrlOnline() {
        // TEST still gets the online address here; only DYNAMIC swaps in the stored domain.
        if (mEnvironment == Environment.DYNAMIC) {
            return getDynamicUrl();
        }
        return AppBaseConfigUrl.BASE_URL_ONLINE;
    }

    public void setDynamicUrl(String domain) {
        SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setString(KEY_DYNAMIC_DOMAIN, domain);
    }

    public String getSocketUrl() {
        // DYNAMIC has no socket address of its own, so it shares the online one with ONLINE.
        if (mEnvironment == Environment.TEST) {
            return AppBaseConfigUrl.SOCKET_URL_TEST;
        }
        return AppBaseConfigUrl.SOCKET_URL_ONLINE;
    }

    @Environment
    public int getEnvironment() {
        return mEnvironment;
    }

    public void setEnvironment(@Environment int environment) {
        this.mEnvironment = environment;
        SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setInt(KEY_ENVIRONMENT, environment);
    }

    /**
     * 从本地恢复上次保存的环境
     */
    public void updateEnvironment() {
        // Uses the current value as the default, so with nothing saved the environment stays the
        // same; the value read is written back through setEnvironment.
        setEnvironment(SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getInt(KEY_ENVIRONMENT, mEnvironment));
    }

    /**
     * flag = false: the values are exclusive choices, not bits to combine.
     */
    @IntDef(flag = false, value = {
            Environment.TEST,
            Environment.ONLINE,
            Environment.DYNAMIC
    })
    public @interface Environment {
        int TEST = 0;
        int ONLINE = 1;
        int DYNAMIC = 2;
    }
}
