/*
 * getConstants reads the display metrics on each call and divides every pixel size by the density.
 * For example, 2400 px at density 3.0 becomes 800 dp.
 */
package com.dortefen.rn.support.module;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen sizes JS cannot read itself, in dp: the whole display, the status bar and the navigation
 * bar.
 */
public class ExtraDimensions extends WubaReactContextBaseJavaModule {

    public ExtraDimensions(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Starts as a copy of the app metrics, so below API 17 or without a WindowManager the
        // "real" size falls back to the usable window size.
        DisplayMetrics realMetrics = new DisplayMetrics();
        realMetrics.setTo(metrics);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealMetrics counts the whole display, including system decorations that the
            // resource metrics leave out.
            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        }
        Map<String, Object> constants = new HashMap<>();
        // Example: a real height of 2340 px at density 2.75 gives about 850.9; the value is a
        // float, not rounded.
        constants.put("REAL_WINDOW_HEIGHT", realMetrics.heightPixels / metrics.density);
        constants.put("REAL_WINDOW_WIDTH", realMetrics.widthPixels / metrics.density);
        constants.put("STATUS_BAR_HEIGHT", dimen(resources, "status_bar_height") / metrics.density);
        constants.put("SOFT_MENU_BAR_HEIGHT", dimen(resources, "navigation_bar_height") / metrics.density);
        return constants;
    }

    private static float dimen(Resources resources, String name) {
        // Looks up the framework's own dimen by name; an id of 0 means not found, and then 0 dp is
        // reported.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
