/*
 * Singleton that keeps one pre-built WubaRN ready. init creates the first one, and each getWubaRN
 * hands out the ready instance and builds a replacement for the next call. Because WubaRN's
 * constructor starts preloading, the instance handed out may already have its context.
 */
package com.dortefen.rn;

import android.content.Context;

import com.dortefen.rn.switcher.RNDebugSwitcher;

/**
 * 管理WubaRN的创建
 */
public class WubaRNFactory {
    private String mMainComponentName;
    private WubaRN mWubaRN;

    private static class WubaRNFactoryHolder {
        private static WubaRNFactory INSTANCE = new WubaRNFactory();
    }

    private WubaRNFactory() {
    }

    public static WubaRNFactory getInstance() {
        return WubaRNFactoryHolder.INSTANCE;
    }

    private WubaRN createWubaRNImmediately(Context context) {
        return new WubaRN(context, mMainComponentName);
    }

    public void clear() {
        mWubaRN = null;
    }

    /**
     * 获取WubaRN，会优先取暖机的WubaRN实例，同时携带一个新的实例给下次提供。
     */
    public WubaRN getWubaRN(Context context) {
        WubaRN ret;
        // Without a warm instance, one is built for this call and another for the next, so this
        // call constructs two.
        if (mWubaRN == null) {
            ret = createWubaRNImmediately(context);
        } else {
            ret = mWubaRN;
        }
        mWubaRN = createWubaRNImmediately(context);
        return ret;
    }

    /**
     * 预先创建一个WubaRN实例
     */
    public void init(Context context, String mainComponent) {
        // In debug mode nothing is prebuilt and mMainComponentName is not set.
        if (RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }
        mMainComponentName = mainComponent;
        mWubaRN = createWubaRNImmediately(context);
    }
}
