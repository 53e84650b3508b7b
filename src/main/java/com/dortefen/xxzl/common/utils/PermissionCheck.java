/*
 * Asks for runtime permissions and reports one combined yes or no. When all are already granted,
 * the callback answers true at once. Otherwise the callback waits in a static slot while the
 * system request runs. The activity must forward its result to onRequestPermissionsResult, which
 * answers the callback and clears the slot.
 */
package com.dortefen.xxzl.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for permissions the system way. The activity hands the answer back through
 * onRequestPermissionsResult (KolkieActivity does).
 */
public class PermissionCheck {
    private static final int REQUEST_CODE = 0x4b4b;
    /**
     * Holds one request at a time. A second request made before the answer replaces the first
     * callback, which is then never called.
     */
    private static PermissionCallback pending;

    public interface PermissionCallback {
        void onResult(boolean result);
    }

    public static void checkAndrequestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Results with another request code, or arriving with no request waiting, are ignored.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionCallback callback = pending;
        // The slot is cleared before the callback runs, so the callback can start a new request.
        pending = null;
        callback.onResult(granted);
    }
}
