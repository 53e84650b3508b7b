/*
 * Builds the WeChat image message for ImageShareWay, which is used for both IMAGE and EMOJI
 * requests. The scene passed in decides whether it goes to a chat or to Moments.
 */
package car.wuba.saas.share.ways.wx;

import android.content.Context;
import android.graphics.Bitmap;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.bean.ImageShareBean;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 微信图片分享；取不到图片时请求不合格，微信 SDK 拒发
 */
public class ImageShareWay extends WXShareWay<ImageShareBean> {

    public ImageShareWay(Context context, int scene) {
        super(context, scene);
    }

    @Override
    public ShareType shareType() {
        return ShareType.IMAGE;
    }

    @Override
    protected WXMediaMessage message(ImageShareBean itemBean) {
        // Tries memory data, then the local path, then the URL. This runs on WXShareWay's
        // background thread, so a download does not block the UI.
        Bitmap image = loadImage(itemBean.getImageData(), itemBean.getImagePath(), itemBean.getImageUrl());
        // With no image, an empty WXImageObject is still built, and thumbData returns null for it.
        WXMediaMessage message = new WXMediaMessage(image == null ? new WXImageObject() : new WXImageObject(image));
        message.thumbData = thumbData(image);
        return message;
    }
}
