/*
 * Generic contract for pulling one kind's data out of an entity.
 */
package car.wuba.saas.share.ways.bean;

import car.wuba.saas.share.model.ShareEntity;

/**
 * 一种分享方式要用的数据，从 ShareEntity 取出
 */
public interface ShareItemBean<T> {

    T convert(ShareEntity entity);
}
