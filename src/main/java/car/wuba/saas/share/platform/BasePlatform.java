/*
 * Base for a share target. A subclass supplies the SDK Platform, and share() attaches a listener
 * and hands the entity to the ShareWay after ShareDataFactory converts it for the way's share
 * type. SDK results come back through the inner listener, which re-posts them onto the Activity's
 * UI thread and forwards them to the OnShareCallback. setOnShareCallback must be called before
 * share(), since every result path calls the callback without a null check.
 */
package car.wuba.saas.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.R;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ShareDataFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;
import java.util.List;

public abstract class BasePlatform implements IPlatform {

    /**
     * Null when the requested share type had no mapping; share() then reports failure instead of
     * sharing.
     */
    private ShareWay way;

    private Activity context;

    private OnShareCallback callback;

    public BasePlatform(Activity context, ShareWay way) {
        this.way = way;
        this.context = context;
    }

    /**
     * Scans every installed package for an exact name match, and an empty or null name returns
     * false without querying. For example, "com.tencent.mm" gives true only if that package
     * appears in the list.
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected PlatformActionListener getPlatformListener() {
        return new SharePlatformActionListener();
    }

    public abstract Platform getPlatform();

    public void setOnShareCallback(OnShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void share(ShareEntity entity) {
        // Subclass hook: returning false stops the share with no callback at all.
        if (!onBeforeShare(entity)) {
            return;
        }
        Platform platform = getPlatform();
        if (this.way == null) {
            // Passes null as the platform because this failure happens before the SDK is involved;
            // the message uses the name of the platform obtained just above.
            callback.onFail(null, platform.getName() + "不支持这种分享方式");
            return;
        }
        // A fresh listener for each share, set before way.share so that the results of this call
        // reach it.
        platform.setPlatformActionListener(getPlatformListener());
        way.share(platform, ShareDataFactory.create(way.shareType(), entity));
    }

    public boolean onBeforeShare(ShareEntity entity) {
        return true;
    }

    private class SharePlatformActionListener implements PlatformActionListener {

        @Override
        public void onCancel(final Platform platform, int action) {
            // Results are re-posted to the UI thread so that the callback can show toasts or touch
            // views.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel(platform, "取消分享");
                }
            });
        }

        @Override
        public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(platform);
                }
            });
        }

        @Override
        public void onError(final Platform platform, final int errorCode, final Throwable t) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message;
                    // Messages are chosen in this order. QZone with error code 9 gets a prompt to
                    // install the QQ client. Any platform whose name contains "Wechat", when
                    // com.tencent.mm is not installed, gets the share_weixin_inavailable string.
                    // Everything else gets a generic failure text.
                    if (QZone.NAME.equals(platform.getName()) && errorCode == 9) {
                        message = "请安装QQ客户端进行分享";
                    } else if (platform.getName().contains("Wechat")
                            && !isAppAvilible(context, "com.tencent.mm")) {
                        message = context.getResources().getString(R.string.share_weixin_inavailable);
                    } else {
                        message = "分享失败";
                    }
                    callback.onFail(platform, message);
                }
            });
        }
    }

    public interface Factory {
        BasePlatform create(Activity activity, String platform, String shareType);
    }
}
