/*
 * Keeps the host app's permission handler in one static slot and sends permission requests to it.
 * Each getInstance call replaces the slot, and a null listener clears it, so the last call wins.
 * permissionApplyEnabled reports whether a handler is set.
 */
package com.dortefen.xxzl.common.utils;

import android.app.Activity;

import com.dortefen.xxzl.common.kolkie.PermissionApplyListener;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;

/**
 * The host app's permission flow, when it gave one (CertifyApp.setPermissionApply).
 */
public class BusinessPermissionApply {
    private static volatile BusinessPermissionApply instance;
    private final PermissionApplyListener listener;

    private BusinessPermissionApply(PermissionApplyListener listener) {
        this.listener = listener;
    }

    public static BusinessPermissionApply getInstance(PermissionApplyListener listener) {
        instance = listener == null ? null : new BusinessPermissionApply(listener);
        return instance;
    }

    public static boolean permissionApplyEnabled() {
        return instance != null;
    }

    public static void applyPermission(Activity activity, String[] permissions, PermissionApplyResultCallback callback) {
        // The slot is read once into a local, so a concurrent clear cannot make the next line hit
        // null.
        BusinessPermissionApply apply = instance;
        if (apply == null) {
            // With no handler the callback is answered false at once, and nothing is asked.
            callback.permissionApplyResult(false);
            return;
        }
        apply.listener.applyPermission(activity, permissions, callback);
    }
}
