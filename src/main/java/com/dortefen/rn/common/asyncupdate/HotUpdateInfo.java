package com.dortefen.rn.common.asyncupdate;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * What an async-update page learns about its bundle: the cached version, the server's version and
 * whether the server's is newer.
 */
public class HotUpdateInfo {

    private final String bundleId;
    private final String currentVersion;
    private final String newVersion;
    private final boolean updateAvailable;

    public HotUpdateInfo() {
        this("", "", "", false);
    }

    /**
     * An update that has been downloaded: available by definition.
     */
    public HotUpdateInfo(String bundleId, String currentVersion, String newVersion) {
        this(bundleId, currentVersion, newVersion, true);
    }

    public HotUpdateInfo(String bundleId, String currentVersion, String newVersion, boolean updateAvailable) {
        this.bundleId = bundleId;
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.updateAvailable = updateAvailable;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    /**
     * The map handed to JS callbacks.
     */
    public WritableMap toWritableMap() {
        WritableMap map = Arguments.createMap();
        map.putString("bundleId", bundleId);
        map.putString("currentVersion", currentVersion);
        map.putString("newVersion", newVersion);
        map.putBoolean("isUpdateAvailable", updateAvailable);
        return map;
    }
}
