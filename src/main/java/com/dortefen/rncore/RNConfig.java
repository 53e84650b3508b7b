/*
 * Holds process-wide settings in one instance: a debug logging flag, a release-environment flag,
 * the app short name, component name, product id, server address, current environment name and
 * HTTP timeout. Most setters return the instance so calls can be chained. setCurrentEnv returns
 * nothing, and the timeout setter is private, so the timeout stays at its default.
 */
package com.dortefen.rncore;

public class RNConfig {

    private boolean debug = false;//是否允许打印日志
    private boolean releaseEnv = true;//发布环境
    private String appShort;
    private String componentName;
    private String productId;
    private String serverAddress;
    private String currentEnv;
    /**
     * The sum is 101000 ms, which is 101 seconds.
     */
    private int httpTimeOut = 30000 + 70000 + 1000;

    /**
     * Holder class: the JVM creates INSTANCE when getInstance first touches this class. Class
     * initialisation guarantees one instance across threads.
     */
    private static final class SingleTon {
        private static final RNConfig INSTANCE = new RNConfig();
    }

    public static RNConfig getInstance() {
        return SingleTon.INSTANCE;
    }


    private RNConfig setHttpTimeOut(int httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public String getAppShort() {
        return appShort;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getCurrentEnv() {
        return currentEnv;
    }

    public int getHttpTimeOut() {
        return httpTimeOut;
    }

    public String getProductId() {
        return productId;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isReleaseEnv() {
        return releaseEnv;
    }


    public RNConfig setAppShort(String appShort) {
        this.appShort = appShort;
        return this;
    }

    public RNConfig setComponentName(String component) {
        this.componentName = component;
        return this;
    }

    /**
     * Unlike the other public setters, this returns void, so it cannot be used inside a chain.
     */
    public void setCurrentEnv(String envName) {
        this.currentEnv = envName;
    }

    public RNConfig setDebugAble(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RNConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public RNConfig setReleaseEnv(boolean releaseEnv) {
        this.releaseEnv = releaseEnv;
        return this;
    }


    public RNConfig setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }
}
