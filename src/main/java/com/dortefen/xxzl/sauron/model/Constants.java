/*
 * Shared string constants: result codes returned by the configuration service, the ability keys
 * and versions reported when requesting configuration, and a statistics code. FINGERSDK_VER is not
 * a literal; it is read from the fingerprint SDK singleton when this class is first initialized.
 */
package com.dortefen.xxzl.sauron.model;

import com.dortefen.xxzl.fingerprint.FingerPrintSDK;

public class Constants {
    public static final int WLOG_CAT = 13;

    public final static String AUTH_SUCC          =   "0";
    public final static String SDK_INVALID        =   "4102";
    public final static String INVALID_APPID      =   "4103";  //无效的APPID
    public final static String SDK_NOT_AUTH       =   "4104";
    /**
     * The value "4400" matches the literal that SauronCfg.isSdkEnable checks against each
     * ability's auth code.
     */
    public final static String SDK_DISABLE        =   "4400";  //服务已关闭


    public final static String FINGERPRINT_SDKNAME="sauronFp";
    public final static String NETSEC_SDKNAME     ="sauronNetsec";
    public final static String WHITEBOX_SDKNAME   ="sauronBoxsec";
    public final static String WSPLATFORM_SDKNAME ="sauronWSPlatformsec";
    public final static String FINGERSDK_VER      =FingerPrintSDK.getInstance().getVersion();
    public final static String NETSEC_VER         ="2.2.15.1";
    public final static String WB_VER             ="4.0.4";
    public final static String Call_Statistics    ="-10";
    public final static String Call_Statistics_Describe    ="子能力调用统计";
}
