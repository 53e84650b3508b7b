/*
 * Checks a set of Android runtime permissions and then does one of two things: it reports the
 * outcome through PermissionCallBack, or it asks the system to prompt for the permissions that
 * were plainly denied. When a prompt is shown, the callback is not called; the answer instead
 * arrives through the activity's permission-result handling under the given requestCode. The two
 * helpers build a provider authority from the package name and report whether external storage is
 * mounted.
 */
package com.dortefen.csbaselib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;

public class PermissionUtil {
    public PermissionUtil() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionUtil.PermissionCallBack callBack) {
        // Below API 23 (M) permissions are granted at install time, so the method reports true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both lists are created only on first use, so null means no permission fell into that
            // category.
            ArrayList deniedList = null;
            ArrayList appOpDeniedList = null;
            String[] allPermissions = permissions;
            int count = permissions.length;

            for(int index = 0; index < count; ++index) {
                String permission = allPermissions[index];
                int checkResult = PermissionChecker.checkSelfPermission(activity, permission);
                Log.d("permcheck", "requestPermissions.var10" + checkResult);
                // -2: denied by app op, -1: denied
                if (checkResult != PermissionChecker.PERMISSION_DENIED_APP_OP) {
                    if (checkResult == PermissionChecker.PERMISSION_DENIED) {
                        if (deniedList == null) {
                            deniedList = new ArrayList();
                        }

                        deniedList.add(permission);
                    }
                } else {
                    if (appOpDeniedList == null) {
                        appOpDeniedList = new ArrayList();
                    }

                    appOpDeniedList.add(permission);
                }
            }

            // Plain denials take priority over app-op denials, and only plain denials are
            // requested. For example, CAMERA denied and LOCATION app-op denied prompts for CAMERA
            // alone with no callback, while LOCATION app-op denied alone calls back false.
            if (appOpDeniedList == null && deniedList == null) {
                if (callBack != null) {
                    callBack.onCheckedPermission(true);
                }
            } else if (deniedList != null) {
                ActivityCompat.requestPermissions(activity, (String[])deniedList.toArray(new String[deniedList.size()]), requestCode);
            } else if (callBack != null) {
                callBack.onCheckedPermission(false);
            }
        } else if (callBack != null) {
            callBack.onCheckedPermission(true);
        }

    }

    public static String getFileProviderAuthority(Context context) {
        // The suffix is appended to the package name, so each app that uses this library gets its
        // own authority.
        return context.getPackageName() + ".WChatFileProvider";
    }

    public static boolean sdcardAvailable() {
        try {
            // "mounted" is the MEDIA_MOUNTED state; any exception is reported as unavailable.
            return Environment.getExternalStorageState().equals("mounted");
        } catch (Exception e) {
            return false;
        }
    }

    public interface PermissionCallBack {
        void onCheckedPermission(boolean granted);
    }
}
