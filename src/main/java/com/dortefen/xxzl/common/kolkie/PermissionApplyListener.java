package com.dortefen.xxzl.common.kolkie;

import android.app.Activity;

/**
 * The host app's own way of asking for permissions (with its explanations), used instead of the
 * system dialog when set.
 */
public interface PermissionApplyListener {
    void applyPermission(Activity activity, String[] permissions, PermissionApplyResultCallback callback);
}
