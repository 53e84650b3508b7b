package com.dortefen.rn.config;

/**
 * Device and app facts the SDK reports with its requests.
 */
public interface IWubaRNCommonInfoHandler {
    String getImeiStr();

    String getAppVersionCodeStr();
}
