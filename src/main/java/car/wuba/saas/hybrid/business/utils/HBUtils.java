package car.wuba.saas.hybrid.business.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Values added to every page URL ("os" and "versionCode").
 */
public class HBUtils {

    /**
     * The Android release, e.g. "15".
     */
    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
