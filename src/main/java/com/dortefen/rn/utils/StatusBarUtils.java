/*
 * Applies a status bar color and icon mode to an activity's window. It builds system UI flags from
 * isDark and fitsSystemWindow. It picks a color: black, or white when isDark, overridden by
 * statusBarColor when that parses. On Android 5 and later it sets the flags and the color
 * directly. On older versions it only switches translucent status on or off. A vendor-specific
 * icon call runs last on every version.
 */
package com.dortefen.rn.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏相关工具类
 */
public class StatusBarUtils {
    /**
     * 设置状态栏颜色及字体图标模式
     *
     * @param activity 需要更改状态栏的activity
     */
    @TargetApi(23)
    public static void setStatusBarMode(Activity activity, String statusBarColor, boolean isDark, boolean fitsSystemWindow) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        int sysOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && isDark) {
            // On Android 6 and later with isDark, the light-status-bar flag replaces the
            // layout-stable flag rather than being added to it, which makes the system draw dark
            // icons.
            sysOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        int appOptions = Color.BLACK;
        if (isDark) {
            appOptions = Color.WHITE;
        }

        int decorViewOptions = 0;
        if (fitsSystemWindow) {
            // 内容延伸到状态栏下方
            decorViewOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        try {
            // An unparseable color string throws, the catch below absorbs it, and the black or
            // white default stays. For example "#FF0000" gives red, "red" also parses, and "xyz"
            // keeps the default.
            if (!TextUtils.isEmpty(statusBarColor)) {
                appOptions = Color.parseColor(statusBarColor);
            }
        } catch (Exception e) {// 使用默认
        }

        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.getDecorView().setSystemUiVisibility(sysOptions | decorViewOptions); //设置状态栏文字颜色及布局方式
            // 需要设置这个flag setStatusBarColor才能生效
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(appOptions);//设置状态栏颜色
        } else {
            // Below Android 5 the color is never applied. Content extends under a translucent
            // status bar only when fitsSystemWindow is set; otherwise translucency is cleared.
            if (fitsSystemWindow) {
                window.getDecorView().setSystemUiVisibility(sysOptions | decorViewOptions); //设置状态栏文字颜色及布局方式
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // 魅族状态栏图标颜色适配
        ViewCompat.setMeizuStatusBarDarkIcon(activity, isDark);

    }
}
