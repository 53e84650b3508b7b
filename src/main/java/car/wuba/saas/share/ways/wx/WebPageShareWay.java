/*
 * Builds a WeChat web page message: a title, a description, a link and a thumbnail. The scene
 * passed in decides chat or Moments.
 */
package car.wuba.saas.share.ways.wx;

import android.content.Context;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.bean.WebShareBean;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信网页分享：标题、描述、链接和缩略图
 */
public class WebPageShareWay extends WXShareWay<WebShareBean> {

    public WebPageShareWay(Context context, int scene) {
        super(context, scene);
    }

    @Override
    public ShareType shareType() {
        return ShareType.WEB;
    }

    @Override
    protected WXMediaMessage message(WebShareBean itemBean) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = itemBean.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = itemBean.getTitle();
        message.description = itemBean.getText();
        // The thumbnail comes from memory, then the path, then the URL. It is null if none yields
        // an image, and the page is still sent.
        message.thumbData = thumbData(loadImage(itemBean.getImageData(), itemBean.getImagePath(), itemBean.getImageUrl()));
        return message;
    }
}
