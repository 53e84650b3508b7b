/*
 * Lets a hybrid page hide or show the native header and choose a status bar style, then replies
 * with the status bar height. onAction parses HybridHeaderOptBean from the query and toggles the
 * header of the HBActivity's ThemeFragment. On API 23 and above it also sets the hybrid layout's
 * top padding. It colors the header and status bar from statusBarStyle and sends the height in dp
 * as "toggleBarHeight". The context must be an HBActivity, because it is cast to reach the
 * fragment and window.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;

import car.wuba.saas.component.R;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.fragment.ThemeFragment;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.StatusBarUtil;

import com.dortefen.android.library.common.json.JsonParser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hybrid页面Header导航栏控制Action
 */
@Action(key = "/commonfailing")
public class HybridHeaderViewOptAction extends HBAction {

    /**
     * Divides by the screen density and rounds half up; 72 px at density 3.0 gives 24.0 + 0.5,
     * truncated to 24.
     */
    private static int px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses the system "status_bar_height" dimension when the resource exists; otherwise it
     * converts a 24 dp fallback to pixels and back. The result is in dp, not pixels.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = px2dp(context, context.getResources().getDimensionPixelSize(resourceId));
        } else {
            // The fallback round-trips through the system metrics; at density 2.75, 24 dp becomes
            // 66 px and 66 / 2.75 gives 24.
            statusBarHeight = px2dp(context, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics()));
        }
        return statusBarHeight;
    }

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        if (pageJumpBean == null) {
            return;
        }

        // Returns without a reply when the query does not parse into a bean.
        HybridHeaderOptBean headerOptBean = JsonParser.parseToObj(pageJumpBean.getQuery(), HybridHeaderOptBean.class);
        if (headerOptBean == null) {
            return;
        }
        boolean isHidden = headerOptBean.hideNavBar;
        ThemeFragment fragment = ((HBActivity)context).fragment;
        fragment.mHeaderView.getHeaderView().setVisibility(isHidden?View.GONE:View.VISIBLE);
        String statusBarStyle = headerOptBean.statusBarStyle;

        // On API 23 and above, a hidden header removes the top padding so the page starts at the
        // top of the window.
        if (isHidden) {
            View decorView = ((Activity)context).getWindow().getDecorView();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                View hybridView = ((Activity)context).findViewById(R.id.hybrid_fragment_layout);
                hybridView.setPadding(0, 0, 0, 0);
            }
        } else {
            // A visible header pads the hybrid layout by the window's top system inset, so content
            // starts below the status bar.
            View decorView = ((Activity)context).getWindow().getDecorView();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                View hybridView = ((Activity)context).findViewById(R.id.hybrid_fragment_layout);
                hybridView.setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
            }
        }

        // Only the exact value "default" gives a white header with black text and passes true to
        // darkMode; any other value, such as "light-content", gives a transparent header with
        // white text.
        if ("default".equals(statusBarStyle)) {
            StatusBarUtil.darkMode((Activity) context, true);
            fragment.mHeaderView.getHeaderView().setBackgroundColor(Color.WHITE);
            fragment.mHeaderView.setAllTextColor(Color.BLACK);
        } else {
            StatusBarUtil.darkMode((Activity) context, false);
            fragment.mHeaderView.getHeaderView().setBackgroundColor(Color.TRANSPARENT);
            fragment.mHeaderView.setAllTextColor(Color.WHITE);
        }

        // The reported height comes from getStatusBarHeight, in dp, under the key
        // "toggleBarHeight".
        JSONObject responseJson = new JSONObject();
        try {
            int toggleBarHeight = getStatusBarHeight(context);
            responseJson.put("toggleBarHeight", (toggleBarHeight));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HBResponse response = new HBResponse(headerOptBean.callback, responseJson.toString());
        send(context, response);
    }

    public static class HybridHeaderOptBean implements Serializable {
        public boolean hideNavBar;
        /**
         * Starts as "default", so the white-header branch is used unless a different style value
         * is set.
         */
        public String statusBarStyle = "default";
        public String callback;
        /**
         * statusBarStyle 枚举值：
         * default: 安卓、ios状态栏字体为黑色；
         * light-content: 安卓、ios状态栏字体为白色
         */
    }
}
