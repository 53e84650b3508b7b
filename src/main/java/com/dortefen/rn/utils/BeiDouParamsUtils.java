/*
 * Collects device facts as plain strings: a network type label, a SIM operator name and a fresh
 * random UUID. Both lookups take the application context from WubaRNManager. They catch
 * system-service failures and return a descriptive fallback string instead of throwing, so every
 * method here returns a non-null value.
 */
package com.dortefen.rn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dortefen.rn.WubaRNManager;

import java.util.UUID;

public class BeiDouParamsUtils {

    //网络类型
    public static String getAPN() {
        Context appContext = WubaRNManager.getInstance().getAppContext();
        NetworkInfo networkInfo;
        // A null context or a missing service throws inside this try, and the method reports it as
        // the first 未知 string.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connMgr.getActiveNetworkInfo();
        } catch (Exception e) {
            return "未知: getActiveNetworkInfo error";
        }
        // If there is no active network, or the network reports itself unavailable, the method
        // returns the second 未知 string before the type switch is reached.
        if (null == networkInfo || !networkInfo.isAvailable()) {
            return "未知: networkInfo not available";
        }
        // Wi-Fi and mobile get names. Any other type yields "other:" plus the raw type number, for
        // example "other:9".
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                // For mobile, the method hands off to the telephony lookup to get a 2g, 3g or 4g
                // label.
                return getMobileNetType(appContext);
            default:
                return "other:" + networkInfo.getType();
        }
    }

    /**
     * This runs outside getAPN's try block, so an exception from the telephony lookup is turned
     * into a 未知 string here.
     */
    private static String getMobileNetType(Context context) {
        int type;
        try {
            TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            type = teleMgr.getNetworkType();
        } catch (Exception e) {
            return "未知: getNetworkType error";
        }
        // The grouping follows the 2G, 3G and 4G comments. Any radio type not listed here,
        // including unknown ones, falls through to the default 未知 label.
        switch (type) {
            //2G网络
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            //3G网络
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3g";
            //4G网络
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "未知: 其他手机网络类型";
        }
    }

    /**
     * Returns NoSim for an empty operator, "unknown" on any lookup failure or unlisted code, and
     * otherwise the operator name mapped below.
     */
    public static String getNOP() {
        String simOperator;
        Context appContext = WubaRNManager.getInstance().getAppContext();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = telephonyManager.getSimOperator();
            // The empty check sits inside the try, so a null operator and an empty one both return
            // NoSim.
            if (TextUtils.isEmpty(simOperator)) {
                return "NoSim";
            }
        } catch (Exception e) {
            return "unknown";
        }
        // Operator codes are matched as exact strings, and several codes map to the same name.
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return "中国移动";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            default:
                return "unknown";
        }
    }

    /**
     * A version 4 random UUID in its 36-character hyphenated form, different on each call.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

}
