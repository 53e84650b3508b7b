// Stand-in for the maker's login SDK (not served): start-up configuration of the sign-in service.
package com.dortefen.loginsdk.external;

import android.content.Context;
import android.util.Log;

import com.dortefen.loginsdk.model.ProtocolBean;

import java.util.ArrayList;

public class LoginSdk {

    private static Context appContext;
    private static LoginConfig config;

    public enum Environment {
        ENVIRONMENT_ONLINE,
        ENVIRONMENT_OFFLINE
    }

    public interface RegisterCallback {
        void onInitialized();
    }

    public static class LoginConfig {
        private int logLevel;
        private String productId;
        private String bizPath;
        private String bizDomain;
        private int logoResId;
        private ILoginAction loginActionLog;
        private String appName;
        private ArrayList<ProtocolBean> protocols;
        private Environment environment = Environment.ENVIRONMENT_ONLINE;
        private boolean loginRelyOnUserInfo;

        public LoginConfig setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public LoginConfig setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public LoginConfig setBizPath(String bizPath) {
            this.bizPath = bizPath;
            return this;
        }

        public LoginConfig setBizDomain(String bizDomain) {
            this.bizDomain = bizDomain;
            return this;
        }

        public LoginConfig setLogoResId(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }

        public LoginConfig setLoginActionLog(ILoginAction loginActionLog) {
            this.loginActionLog = loginActionLog;
            return this;
        }

        public ILoginAction getLoginActionLog() {
            return loginActionLog;
        }

        public LoginConfig setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public LoginConfig setProtocols(ArrayList<ProtocolBean> protocols) {
            this.protocols = protocols;
            return this;
        }

        public LoginConfig setLoginEnvirment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public LoginConfig setIsLoginRelyOnUserInfo(boolean rely) {
            this.loginRelyOnUserInfo = rely;
            return this;
        }

        public int getLogLevel() {
            return logLevel;
        }

        public String getBizPath() {
            return bizPath;
        }

        public String getBizDomain() {
            return bizDomain;
        }

        @Override
        public String toString() {
            return "LoginConfig{product=" + productId + ", bizPath=" + bizPath + ", bizDomain=" + bizDomain
                    + ", app=" + appName + ", env=" + environment + ", protocols="
                    + (protocols == null ? 0 : protocols.size()) + ", relyOnUserInfo=" + loginRelyOnUserInfo + "}";
        }
    }

    public static void register(Context context, LoginConfig loginConfig, RegisterCallback callback) {
        appContext = context.getApplicationContext();
        config = loginConfig;
        Log.d("LoginSdk", "register " + loginConfig);
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static LoginConfig getConfig() {
        return config;
    }
}
