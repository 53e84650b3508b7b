/*
 * Shares straight to the first platform listed in the entity: it builds that platform by name,
 * attaches the callback and dispatches the entity.
 */
package car.wuba.saas.share.proxy;

import android.app.Activity;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.platform.PlatformDispatcher;

/**
 * 只有一个平台时不弹面板，直接分享到该平台。ShareHelper 按类名加载它。
 */
public class SingleShareProxy implements ShareProxy {

    @Override
    public void share(Activity activity, ShareEntity data, OnShareCallback callback) {
        // Only the first item is read. An empty list makes get(0) throw IndexOutOfBoundsException.
        ShareEntity.PlatformItem item = data.getPlatforms().get(0);
        BasePlatform platform = new PlatformDispatcher.PlatformFactory()
                .create(activity, item.getpName(), item.getsName());
        if (platform == null) {
            // An unknown platform name is reported through onFail with a null first argument, and
            // nothing is shared.
            callback.onFail(null, "未找到对应的分享平台:" + item.getpName());
            return;
        }
        // Set before dispatching so the platform has somewhere to report the result.
        platform.setOnShareCallback(callback);
        new PlatformDispatcher(platform).share(data);
    }
}
