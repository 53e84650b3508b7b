/*
 * QQ Zone target: it takes its share way from QQPlatform.way and resolves its ShareSDK platform by
 * QZone.NAME.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.ways.ShareType;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * QQ空间，经 ShareSDK 分享，方式同 QQ好友
 */
public class QZonePlatform extends BasePlatform {

    public QZonePlatform(Activity context, ShareType shareType) {
        super(context, QQPlatform.way(shareType));
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(QZone.NAME);
    }
}
