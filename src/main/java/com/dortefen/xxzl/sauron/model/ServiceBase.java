package com.dortefen.xxzl.sauron.model;

/**
 * Base of the SDK's abilities: each is created for one app key.
 */
public abstract class ServiceBase {
    protected final String appId;

    public ServiceBase(String appId) {
        this.appId = appId;
    }

    public abstract String getVersion();
}
