package com.dortefen.certify.logic.dynamic;

import com.dortefen.certify.BuildConfig;
import com.dortefen.certify.pluginloader.ApkPlugin;

/**
 * The Ali face plugin that DynamicMiddleActivity installs: its package on the certify CDN.
 */
public class DynamicAliFaceDispose {
    public static final ApkPlugin apkPlugin = new ApkPlugin("alinewface",
            BuildConfig.WOS_URL + "alinewface.apk",
            "com.alibaba.security.realidentity.RPVerify");
}
