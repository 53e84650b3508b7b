/*
 * Reads the installed app's version name from the package manager, answering "" when the lookup
 * throws.
 */
package com.dortefen.xxzl.common.utils;

import android.content.Context;

public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
