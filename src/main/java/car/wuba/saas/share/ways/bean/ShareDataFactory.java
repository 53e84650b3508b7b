/*
 * Maps a share kind to the bean that pulls that kind's data out of a ShareEntity.
 */
package car.wuba.saas.share.ways.bean;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.ways.ShareType;

/**
 * 按分享方式取出分享数据；没有对应数据的方式返回 null
 */
public class ShareDataFactory {

    public static ShareItemBean create(ShareType type, ShareEntity entity) {
        // A null type throws NullPointerException here. TEXT and EMOJI have no bean and reach
        // default.
        switch (type) {
            case WEB:
                return new WebShareBean().convert(entity);
            case IMAGE:
                return new ImageShareBean().convert(entity);
            case MINI_PROGRAM:
                return new MiniProgramShareBean().convert(entity);
            default:
                return null;
        }
    }
}
