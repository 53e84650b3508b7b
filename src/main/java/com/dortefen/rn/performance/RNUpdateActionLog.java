/*
 * Writes one action log entry of page type "rn_update" and action "in", carrying the bundle id and
 * mode, through WubaRNManager.
 */
package com.dortefen.rn.performance;

import androidx.annotation.NonNull;

import com.dortefen.rn.WubaRNManager;

import java.util.HashMap;

public final class RNUpdateActionLog {

    private static final String PAGE_TYPE = "rn_update";
    private static final String KEY_BUNDLE_ID = "bundleid";
    private static final String KEY_MODE = "mode";

    private RNUpdateActionLog() {}

    public static void in(String mode, @NonNull final String bundleId) {
        WubaRNManager.getInstance().writeActionLog(PAGE_TYPE, "in", "-", new HashMap<String, Object>() {
            // The map is an anonymous HashMap subclass filled by an instance initializer; it
            // declares this ID because HashMap is Serializable.
            private static final long serialVersionUID = -4652365414329113590L;

            {
                put(KEY_BUNDLE_ID, bundleId);
                put(KEY_MODE, mode);
            }
        });
    }

}
