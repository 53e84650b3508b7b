/*
 * Reads and writes config values in one private SharedPreferences file, using the ConfigInfo
 * constants as defaults for keys not yet written. Every getter and setter reopens the file through
 * getPreferences, so all of them follow the current FILE_NAME. Setters use apply, which updates
 * the in-memory copy at once and writes to disk in the background, so a read straight after a set
 * sees the new value.
 */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置信息
 */

public class ConfigInfoPreferences {
    /**
     * Mutable and shared by all callers. After setPreferencesFileName, later reads go to the new
     * file, and values already written under the old name are not moved.
     */
    private static String FILE_NAME = "ConfigInfo";

    /**
     * Android caches one SharedPreferences object per file name, so calling this on each access
     * returns the same instance for the same name.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    public static String getPreferencesFileName() {
        return FILE_NAME;
    }

    public static void setPreferencesFileName(String fileName) {
        FILE_NAME = fileName;
    }

    //设备指纹变更上报冷却时间，单位ms，默认0
    public static long getStime(Context context) {
        return getPreferences(context).getLong("stime", ConfigInfo.stime);
    }

    /**
     * Defaults to 1 from ConfigInfo, so gathering counts as on until a 0 has been stored.
     */
    public static long isusing(Context context) {
        return getPreferences(context).getLong("isusing", ConfigInfo.isusing);
    }

    //默认模式1：采集，0：不采集
    public static void setUsing(Context context, long isusing) {
        getPreferences(context).edit().putLong("isusing", isusing).apply();
    }

    //设备指纹变更上报冷却时间，单位ms
    public static void setStime(Context context, long stime) {
        getPreferences(context).edit().putLong("stime", stime).apply();
    }

    //上报时间窗口，单位min
    public static int getIntervalTime(Context context) {
        return getPreferences(context).getInt("intervalTime", ConfigInfo.intervalTime);
    }

    //上报时间窗口，单位min
    public static void setIntervalTime(Context context, int intervalTime) {
        getPreferences(context).edit().putInt("intervalTime", intervalTime).apply();
    }

    //黑名单更新周期，单位ms
    public static long getBperiod(Context context) {
        return getPreferences(context).getLong("bperiod", ConfigInfo.bperiod);
    }

    //黑名单更新周期，单位ms
    public static void setBperiod(Context context, long bperiod) {
        getPreferences(context).edit().putLong("bperiod", bperiod).apply();
    }

    //主动上报冷却时间，单位ms
    public static long getTperiod(Context context) {
        return getPreferences(context).getLong("tperiod", ConfigInfo.tperiod);
    }

    //主动上报冷却时间，单位ms
    public static void setTperiod(Context context, long tperiod) {
        getPreferences(context).edit().putLong("tperiod", tperiod).apply();
    }

    //黑名单为空时是否需要上报，1：强制上报，0：与初次安装在一个周期时不上报，否则上报
    public static long getForcereport(Context context) {
        return getPreferences(context).getLong("forcereport", ConfigInfo.forcereport);
    }

    //黑名单为空时是否需要上报，1：强制上报，0：与初次安装在一个周期时不上报，否则上报
    public static void setForcereport(Context context, long forcereport) {
        getPreferences(context).edit().putLong("forcereport", forcereport).apply();
    }

    //初次安装SDK时间戳
    public static long getInitTime(Context context) {
        return getPreferences(context).getLong("initTime", ConfigInfo.initTime);
    }

    //初次安装SDK时间戳
    public static void setInitTime(Context context, long initTime) {
        getPreferences(context).edit().putLong("initTime", initTime).apply();
    }

    //SDK更新时间戳
    public static long getSdkInitTime(Context context) {
        return getPreferences(context).getLong("sdkInitTime", ConfigInfo.sdkInitTime);
    }

    //SDK更新时间戳
    public static void setSdkInitTime(Context context, long sdkInitTime) {
        getPreferences(context).edit().putLong("sdkInitTime", sdkInitTime).apply();
    }

    //配置code
    public static String getCode(Context context) {
        return getPreferences(context).getString("code", ConfigInfo.code);
    }

    //配置code
    public static void setCode(Context context, String code) {
        getPreferences(context).edit().putString("code", code).apply();
    }

    //黑名单
    public static String getBlacklist(Context context) {
        return getPreferences(context).getString("blacklist", ConfigInfo.blacklist);
    }

    //黑名单
    public static void setBlacklist(Context context, String blacklist) {
        getPreferences(context).edit().putString("blacklist", blacklist).apply();
    }

}
