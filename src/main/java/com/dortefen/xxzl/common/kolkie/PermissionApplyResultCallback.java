package com.dortefen.xxzl.common.kolkie;

/**
 * Hears whether the permissions a page asked for were granted.
 */
public interface PermissionApplyResultCallback {
    void permissionApplyResult(boolean granted);
}
