/*
 * Storage and runtime-permission helpers. `requestPermissions` checks each permission and splits
 * denials into plain ones and app-op ones. When none are denied it reports true through the
 * callback. When plain denials exist it asks the system for them, and the outcome goes to the
 * activity's permission result with `requestCode`, not to the callback. When only app-op denials
 * exist it reports false.
 */
package car.wuba.saas.media.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.dortefen.android.library.common.log.LogUtils;

import java.util.ArrayList;

public class PermissionUtil2 {
    /**
     * Any exception from reading the storage state counts as not mounted.
     */
    public static boolean isSdCardMounted() {
        try {
            String state = Environment.getExternalStorageState();
            return state.equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Forms the authority from the package name plus a fixed suffix.
     */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".WChatFileProvider";
    }

    public static void requestPermissions(Activity context, String[] permissions, int requestCode, final PermissionCallback permissionCallback) {
        // Below Android M permissions are granted at install time, so the callback gets true
        // without any checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissionCallback != null) {
                permissionCallback.onCheckedPermission(true);
            }
        } else {
            ArrayList deniedPermissions = null;
            ArrayList deniedOpsPermissions = null;

            for (String permission : permissions) {
                int checkResult = PermissionChecker.checkSelfPermission(context, permission);
                LogUtils.d("permcheck", "requestPermissions.var10" + checkResult);

                switch (checkResult) {
                    case PermissionChecker.PERMISSION_GRANTED:
                        break;
                    case PermissionChecker.PERMISSION_DENIED_APP_OP:
                        if (deniedOpsPermissions == null) {
                            deniedOpsPermissions = new ArrayList();
                        }
                        deniedOpsPermissions.add(permission);
                        break;
                    case PermissionChecker.PERMISSION_DENIED:
                        if (deniedPermissions == null) {
                            deniedPermissions = new ArrayList();
                        }
                        deniedPermissions.add(permission);
                        break;
                }
            }

            // An empty permissions array also lands here and reports true.
            if (deniedOpsPermissions == null && deniedPermissions == null) {
                if (permissionCallback != null) {
                    permissionCallback.onCheckedPermission(true);
                }
            } else if (deniedPermissions != null) {
                // Only plain denials are requested; app-op denials are dropped in this branch, and
                // the callback is not called.
                ActivityCompat.requestPermissions(context, (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else if (permissionCallback != null) {
                permissionCallback.onCheckedPermission(false);
            }
        }
    }

    public interface PermissionCallback {
        void onCheckedPermission(boolean isGranted);
    }
}
