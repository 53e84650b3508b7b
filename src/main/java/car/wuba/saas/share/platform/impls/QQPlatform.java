/*
 * QQ friends target on ShareSDK. The constructor turns the requested ShareType into a
 * ShareSDK-based share way and passes it to BasePlatform. getPlatform resolves the ShareSDK
 * platform by the "QQ" name in PlatformType. QZonePlatform reuses the same way choice.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.platform.PlatformType;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.qq.ImageShareWay;
import car.wuba.saas.share.ways.qq.WebPageShareWay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * QQ好友，经 ShareSDK 分享网页或图片
 */
public class QQPlatform extends BasePlatform {

    public QQPlatform(Activity context, ShareType shareType) {
        super(context, way(shareType));
    }

    /**
     * QQ 和 QQ空间 支持网页和图片（gif 按图片发）；其他方式为 null，BasePlatform 报不支持
     */
    static ShareWay way(ShareType shareType) {
        // A switch on a null enum throws NullPointerException, so null is returned before the
        // switch.
        if (shareType == null) {
            return null;
        }
        switch (shareType) {
            case WEB:
                return new WebPageShareWay();
            case IMAGE:
            // EMOJI falls through to the image way, whose shareType() still reports IMAGE.
            case EMOJI:
                return new ImageShareWay();
            // Covers TEXT and MINI_PROGRAM.
            default:
                return null;
        }
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(PlatformType.QQ.value);
    }
}
