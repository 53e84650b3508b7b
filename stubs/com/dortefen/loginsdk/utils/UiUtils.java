// Stand-in for the maker's login SDK (not served): status bar helpers of the login pages.
package com.dortefen.loginsdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class UiUtils {

    public static class StatusBarHelper {

        @SuppressWarnings("deprecation")
        public static void setStatusBarColor(Activity activity, int color) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
        }

        /** Dark status bar icons on a light bar. */
        public static void setLightStatusBar(Activity activity) {
            Window window = activity.getWindow();
            // The decor view first: the insets controller lives on it.
            View decor = window.getDecorView();
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
