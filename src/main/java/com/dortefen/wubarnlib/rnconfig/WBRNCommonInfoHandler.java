/*
 * Answers the RN framework's device queries from AndroidUtil using the BaseApp instance; the
 * version-code query is answered with AndroidUtil.getVersionName.
 */
package com.dortefen.wubarnlib.rnconfig;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.rn.config.IWubaRNCommonInfoHandler;

public class WBRNCommonInfoHandler implements IWubaRNCommonInfoHandler {

    @Override
    public String getImeiStr() {
        return AndroidUtil.getDeviceId(BaseApp.getInstance());
    }

    @Override
    public String getAppVersionCodeStr() {
        return AndroidUtil.getVersionName(BaseApp.getInstance());
    }
}
