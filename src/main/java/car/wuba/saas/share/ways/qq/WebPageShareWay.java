/*
 * Maps a WebShareBean to ShareSDK Platform.ShareParams for a web-page share, reported as
 * ShareType.WEB.
 */
package car.wuba.saas.share.ways.qq;

import android.text.TextUtils;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.WebShareBean;

import cn.sharesdk.framework.Platform;

public class WebPageShareWay extends ShareWay<WebShareBean> {


    @Override
    public ShareType shareType() {
        return ShareType.WEB;
    }

    @Override
    public Platform.ShareParams shareParams(WebShareBean itemBean) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(itemBean.getText());
        params.setTitle(itemBean.getTitle());
        // TextUtils.isEmpty is true for both null and the empty string, so either falls back to
        // url: with titleUrl null and url u, the title URL and the URL both become u.
        params.setTitleUrl(TextUtils.isEmpty(itemBean.getTitleUrl()) ? itemBean.getUrl() : itemBean.getTitleUrl());
        params.setUrl(itemBean.getUrl());
        params.setImageUrl(itemBean.getImageUrl());
        // Only imageUrl is passed for the picture; the bean's Bitmap, imagePath and site fields
        // are not used.
        params.setShareType(Platform.SHARE_WEBPAGE);
        return params;
    }
}
