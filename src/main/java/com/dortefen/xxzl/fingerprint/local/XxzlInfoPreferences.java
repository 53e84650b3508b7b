/*
 * Keeps the tid, bbid, oaid and xxid strings and a creation time in one private SharedPreferences
 * file. String getters return an empty string, and getCreateTime returns 0, when a key is unset,
 * so callers test with TextUtils.isEmpty or a zero check rather than for null. Setters use apply,
 * so the in-memory value changes at once and the disk write follows in the background.
 */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;
import android.content.SharedPreferences;

public class XxzlInfoPreferences {
    private static String FILE_NAME = "XxzlInfo";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferencesFileName() {
        return FILE_NAME;
    }

    public static void setPreferencesFileName(String fileName) {
        FILE_NAME = fileName;
    }

    /**
     * LocalHelper.FindBBid treats an empty tid as absent and replaces it with a random id.
     */
    public static String getTid(Context context) {
        return getPreferences(context).getString("tid", "");
    }

    public static void setTid(Context context, String tid) {
        getPreferences(context).edit().putString("tid", tid).apply();
    }

    public static String getBbid(Context context) {
        return getPreferences(context).getString("bbid", "");
    }

    public static void setBbid(Context context, String bbid) {
        getPreferences(context).edit().putString("bbid", bbid).apply();
    }

    public static String getOaid(Context context) {
        return getPreferences(context).getString("oaid", "");
    }

    public static void setOaid(Context context, String oaid) {
        getPreferences(context).edit().putString("oaid", oaid).apply();
    }

    /**
     * This key is written with putLong, so it must be read as a long; reading it with getInt would
     * throw ClassCastException.
     */
    public static long getCreateTime(Context context) {
        return getPreferences(context).getLong("createTime", 0);
    }

    public static void setCreateTime(Context context, long crateTime) {
        getPreferences(context).edit().putLong("createTime", crateTime).apply();
    }

    public static String getXxid(Context context) {
        return getPreferences(context).getString("xxid", "");
    }

    public static void setXxid(Context context, String xxid) {
        getPreferences(context).edit().putString("xxid", xxid).apply();
    }
}
