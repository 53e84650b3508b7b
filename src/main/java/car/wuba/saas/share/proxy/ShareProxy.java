/*
 * Strategy for carrying out a share request: share runs it against an activity and reports to a
 * callback. Factory picks a proxy for a given ShareEntity.
 */
package car.wuba.saas.share.proxy;

import android.app.Activity;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

/**
 * 一种分享方式：面板（MultiShareProxy）或直接分享到唯一的平台（SingleShareProxy）
 */
public interface ShareProxy {

    void share(Activity activity, ShareEntity data, OnShareCallback callback);

    interface Factory {
        ShareProxy create(ShareEntity shareInfo);
    }
}
