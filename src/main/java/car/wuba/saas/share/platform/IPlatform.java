/*
 * Contract for one share target: share sends a ShareEntity there.
 */
package car.wuba.saas.share.platform;

import car.wuba.saas.share.model.ShareEntity;

/**
 * 一个分享平台
 */
public interface IPlatform {

    void share(ShareEntity entity);
}
