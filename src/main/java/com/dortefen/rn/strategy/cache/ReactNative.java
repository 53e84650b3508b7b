/*
 * Pairs one bundle's BundleInfo with the WubaRN instance that serves it, so cached engines stay
 * separate per bundle ID.
 */
package com.dortefen.rn.strategy.cache;

import com.dortefen.rn.WubaRN;
import com.dortefen.rn.common.bean.BundleInfo;

/**
 * 加入缓存管理的相关rn的包装，
 * 以此类来封装不同bundl的所需的实体对象避免冲突。
 */
public class ReactNative {

    private WubaRN mWubaRN;

    private BundleInfo mBundleInfo;

    public ReactNative(BundleInfo bundleInfo, WubaRN wubaRN) {
        mWubaRN = wubaRN;
        mBundleInfo = bundleInfo;
    }

    public String getBundleID() {
        return mBundleInfo.getBundleID();
    }

    public BundleInfo getBundleInfo() {
        return mBundleInfo;
    }

    public WubaRN getWubaRN() {
        return mWubaRN;
    }

    /**
     * Replaces only the engine; the BundleInfo, and so the bundle ID, stays as constructed.
     */
    public void updateWubaRN(WubaRN wubaRN) {
        mWubaRN = wubaRN;
    }
}
