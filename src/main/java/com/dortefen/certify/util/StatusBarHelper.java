/*
 * Switches the status-bar icons between dark (light bar) and light by setting or clearing one
 * system UI flag on the window's decor view.
 */
package com.dortefen.certify.util;

import android.view.View;
import android.view.Window;

/**
 * Status-bar icons: dark on a light bar, or light.
 */
public class StatusBarHelper {

    @SuppressWarnings("deprecation")
    public static void setDarkStatusDarkMode(Window window, boolean dark) {
        View decor = window.getDecorView();
        // Reading the current flags first keeps every other system UI flag as it is; only the
        // light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
