/*
 * Singleton that builds the common request headers from the device and the BaseApp application on
 * every call, so values such as the version name are read fresh each time. The url argument is not
 * used, and the action-log header source passes null.
 */
package com.dortefen.wubarnlib.utils;

import android.os.Build;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.commoncode.network.ICommonHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers every request of the RN SDK's HTTP engine carries: platform, OS version, app version
 * and device id.
 */
public class CommonHeaderImpl implements ICommonHeader {

    private static final CommonHeaderImpl INSTANCE = new CommonHeaderImpl();

    public static CommonHeaderImpl getInstance() {
        return INSTANCE;
    }

    private CommonHeaderImpl() {
    }

    @Override
    public Map<String, String> get(String url) {
        // A new map is built per call, so a caller can add or change entries without touching
        // other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("os", "android");
        headers.put("osv", Build.VERSION.RELEASE);
        headers.put("appversion", AndroidUtil.getVersionName(BaseApp.getInstance()));
        headers.put("imei", AndroidUtil.getDeviceId(BaseApp.getInstance()));
        return headers;
    }
}
