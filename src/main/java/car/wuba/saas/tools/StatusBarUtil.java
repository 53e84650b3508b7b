package car.wuba.saas.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: draw the content under a transparent status bar (immersive), switch the
 * status bar icons dark or light (darkMode), and pad a title view by the status bar height.
 */
public class StatusBarUtil {

    public static void immersive(Activity activity) {
        if (activity != null) {
            immersive(activity.getWindow());
        }
    }

    public static void immersive(Window window) {
        immersive(window, Color.TRANSPARENT, 1f);
    }

    private static void immersive(Window window, int color, float alpha) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mixAlpha(color, alpha));
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Dark status bar icons (for a light title bar).
     */
    public static void darkMode(Activity activity) {
        darkMode(activity, true);
    }

    /**
     * dark true: dark icons on a light bar; false: light icons.
     */
    public static void darkMode(Activity activity, boolean dark) {
        if (activity != null) {
            darkMode(activity.getWindow(), dark);
        }
    }

    /**
     * Makes the window immersive with the given bar color and alpha, with dark icons.
     */
    public static void darkMode(Window window, int color, float alpha) {
        immersive(window, color, alpha);
        darkMode(window, true);
    }

    private static void darkMode(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return DensityUtil.dip2px(context, 24);
    }

    /**
     * Moves the view's content below the status bar: its top padding grows by the bar height,
     * and a fixed height grows with it.
     */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int mixAlpha(int color, float alpha) {
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
