/*
 * Maps the string keys used by callers to platform and share types, and PlatformFactory builds the
 * matching BasePlatform subclass from them. The dispatcher itself only forwards share() to the
 * IPlatform it wraps, and does nothing when that is null.
 */
package car.wuba.saas.share.platform;

import android.app.Activity;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.impls.QQPlatform;
import car.wuba.saas.share.platform.impls.QZonePlatform;
import car.wuba.saas.share.platform.impls.WXMomentsPlatform;
import car.wuba.saas.share.platform.impls.WXPlatform;
import car.wuba.saas.share.ways.ShareType;

import java.util.HashMap;

public class PlatformDispatcher {

    /**
     * Key strings that callers pass, e.g. "wx_moments" or "minipro", mapped to their enum types;
     * both tables are filled once in the static block below.
     */
    private static HashMap<String, PlatformType> platMap = new HashMap<>();
    private static HashMap<String, ShareType> shareMap = new HashMap<>();

    static {
        platMap.put("qq", PlatformType.QQ);
        platMap.put("qzone", PlatformType.QZONE);
        platMap.put("wx_friends", PlatformType.WX_FRIENDS);
        platMap.put("wx_moments", PlatformType.WX_MOMENTS);

        shareMap.put("text", ShareType.TEXT);
        shareMap.put("web", ShareType.WEB);
        shareMap.put("minipro", ShareType.MINI_PROGRAM);
        shareMap.put("image", ShareType.IMAGE);
        shareMap.put("emoji", ShareType.EMOJI);
    }

    private IPlatform platform;

    public PlatformDispatcher(IPlatform platform) {
        this.platform = platform;
    }

    public void share(ShareEntity entity) {
        if (null != platform) {
            platform.share(entity);
        }
    }

    public static class PlatformFactory implements BasePlatform.Factory {

        @Override
        public BasePlatform create(Activity activity, String platform, String shareType) {
            // Compares against each PlatformType's value in turn; an unrecognized platform string
            // yields null, which the dispatcher's null check tolerates.
            if (platform.equals(PlatformType.WX_MOMENTS.value)) {
                return new WXMomentsPlatform(activity, toShareType(shareType));
            }
            if (platform.equals(PlatformType.WX_FRIENDS.value)) {
                return new WXPlatform(activity, toShareType(shareType));
            }
            if (platform.equals(PlatformType.QQ.value)) {
                return new QQPlatform(activity, toShareType(shareType));
            }
            if (platform.equals(PlatformType.QZONE.value)) {
                return new QZonePlatform(activity, toShareType(shareType));
            }
            return null;
        }

        /**
         * Unknown keys give null, e.g. "video" gives null. The platform built with it then fails
         * in share() with the unsupported-way message instead of sharing.
         */
        protected ShareType toShareType(String shareType) {
            return shareMap.get(shareType);
        }

    }
}
