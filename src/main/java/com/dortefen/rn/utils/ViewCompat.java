package com.dortefen.rn.utils;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Status bar helpers for vendor systems.
 */
public class ViewCompat {

    /**
     * Flyme (Meizu) keeps the dark status bar icon flag in its own WindowManager.LayoutParams
     * fields; on other systems those fields do not exist and nothing changes.
     */
    public static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignored) {
            // not a Flyme system
        }
    }
}
