/*
 * Decides whether the app may show overlay windows. Below Android 6 the answer is always yes.
 * Otherwise the system permission check is used. If that check says no, the method tries to add
 * and remove a tiny overlay view and treats success as permission.
 */
package com.dortefen.rn.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.dortefen.rn.common.log.WubaRNLogger;

public class CommonCompatUtils {

    @SuppressLint("NewApi")
    public static boolean canDrawOverlays(Context context) {
        // Android 6 以下默认返回 true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        //获取 系统 SDK_INT 大于等于 23 的正常逻辑
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        // This probe covers the case where the settings check reports false but adding an overlay
        // still works. A null WindowManager, or any exception such as a permission error from
        // addView, gives false, and exceptions are logged.
        try {
            final WindowManager winMgr =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (winMgr != null) {
                // 尝试添加一个悬浮窗来验证权限
                final View viewToAdd = new View(context);
                //参数设置
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSPARENT);
                viewToAdd.setLayoutParams(params);
                winMgr.addView(viewToAdd, params);
                // The view is removed right away so the probe never stays on screen.
                winMgr.removeView(viewToAdd);
                return true;
            }
        } catch (Exception e) {
            WubaRNLogger.e("canDrawOverlays", e);
        }
        return false;
    }
}
