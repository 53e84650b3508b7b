/*
 * Maps an ImageShareBean to ShareSDK Platform.ShareParams for an image share, reported as
 * ShareType.IMAGE.
 */
package car.wuba.saas.share.ways.qq;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ImageShareBean;

import cn.sharesdk.framework.Platform;

public class ImageShareWay extends ShareWay<ImageShareBean> {


    @Override
    public ShareType shareType() {
        return ShareType.IMAGE;
    }

    /**
     * Only the path and URL are passed, with share type SHARE_IMAGE; the bean's text, Bitmap,
     * image array and site fields are left out.
     */
    @Override
    public Platform.ShareParams shareParams(ImageShareBean itemBean) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImagePath(itemBean.getImagePath());
        params.setImageUrl(itemBean.getImageUrl());
        params.setShareType(Platform.SHARE_IMAGE);
        return params;
    }
}
