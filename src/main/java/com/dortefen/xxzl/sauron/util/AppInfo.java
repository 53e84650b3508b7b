package com.dortefen.xxzl.sauron.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * What the SDK knows of the app: the running Application, the app key given to init, the user id,
 * the oaid, and the one-shot flag that lets a risk challenge run.
 */
public class AppInfo {
    private static Application context;
    private static String appKey = "";
    private static String userId = "";
    private static String oaid = "";
    private static volatile boolean challengeStandard = true;

    /** caller names who initialised the SDK (for the log); the context is the running Application. */
    public static void onSdkInit(String caller, String key) {
        appKey = key == null ? "" : key;
        getContext();
        WLogUtil.LogI("SDK init by " + caller + " appKey=" + appKey);
    }

    public static synchronized Context getContext() {
        if (context == null) {
            try {
                Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                context = (Application) current.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUid(String uid) {
        userId = uid == null ? "" : uid;
    }

    /** The user id as sent in logs: its SHA-256, Base64; "" when nobody is signed in. */
    public static String getEncUserId() {
        if (userId.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(userId.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String value) {
        oaid = value == null ? "" : value;
    }

    public static String getPkgName() {
        Context ctx = getContext();
        return ctx == null ? "" : ctx.getPackageName();
    }

    public static String getVersion() {
        Context ctx = getContext();
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static File getFilesDir() {
        return getContext().getFilesDir();
    }

    public static boolean getChallengeStandard() {
        return challengeStandard;
    }

    public static void setChallengeStandard(boolean standard) {
        challengeStandard = standard;
    }
}
