package car.wuba.saas.tools;

import android.content.Context;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check from a fragment.
 */
public class PermissionUtil {

    /**
     * All granted: the callback gets true at once. Some plainly denied: they are requested
     * through the fragment, and the answer arrives in its onRequestPermissionsResult with
     * requestCode (the callback is not called). Only denied by app op: the callback gets false.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode, PermissionCallBack callBack) {
        Context context = fragment.getContext();
        if (context == null) {
            if (callBack != null) {
                callBack.onCheckedPermission(false);
            }
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean appOpDenied = false;
        for (String permission : permissions) {
            int result = PermissionChecker.checkSelfPermission(context, permission);
            if (result == PermissionChecker.PERMISSION_DENIED) {
                denied.add(permission);
            } else if (result == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                appOpDenied = true;
            }
        }
        if (!denied.isEmpty()) {
            fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
        } else if (callBack != null) {
            callBack.onCheckedPermission(!appOpDenied);
        }
    }

    public interface PermissionCallBack {
        void onCheckedPermission(boolean isGranted);
    }
}
