package com.dortefen.rn.common.bean;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * A business bundle known on disk: its id, version and the path of its bundle file.
 */
public class BundleInfo {

    private static final String COMPONENT_NAME_PREFIX = "Wuba";

    private String mBundleID;
    private String mVersion;
    private String mBundlePath;

    public String getBundleID() {
        return mBundleID;
    }

    public void setBundleID(String bundleID) {
        mBundleID = bundleID;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getBundlePath() {
        return mBundlePath;
    }

    public void setBundlePath(String bundlePath) {
        mBundlePath = bundlePath;
    }

    /**
     * Empty when it has no id or no bundle path, i.e. nothing can be loaded from it.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mBundleID) || TextUtils.isEmpty(mBundlePath);
    }

    public boolean isBundleFileExist() {
        return !TextUtils.isEmpty(mBundlePath) && new File(mBundlePath).exists();
    }

    /**
     * The name the business bundle registers its root component under: "Wuba" + bundle id.
     */
    public String getComponentName() {
        return COMPONENT_NAME_PREFIX + mBundleID;
    }

    /**
     * Launch options of the root component: the bundle id and version.
     */
    public Bundle getInitParams() {
        Bundle bundle = new Bundle();
        bundle.putString("bundleId", mBundleID);
        bundle.putString("version", mVersion);
        return bundle;
    }

    @Override
    public String toString() {
        return "BundleInfo{bundleID='" + mBundleID + "', version='" + mVersion + "', bundlePath='" + mBundlePath + "'}";
    }
}
