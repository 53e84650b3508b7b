/*
 * WeChat Moments target. The constructor builds a WeChat open SDK share way for the timeline scene
 * from the requested ShareType. getPlatform resolves the ShareSDK platform named "WechatMoments".
 * EMOJI is sent as an image.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.platform.PlatformType;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.wx.ImageShareWay;
import car.wuba.saas.share.ways.wx.WebPageShareWay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信朋友圈：网页、图片（朋友圈不能发小程序）
 */
public class WXMomentsPlatform extends BasePlatform {

    public WXMomentsPlatform(Activity context, ShareType shareType) {
        super(context, way(context, shareType));
    }

    /**
     * Each way gets the activity as its context and WXSceneTimeline, so requests go to Moments.
     * TEXT and MINI_PROGRAM reach default and get null, as does a null type.
     */
    private static ShareWay way(Activity context, ShareType shareType) {
        if (shareType == null) {
            return null;
        }
        switch (shareType) {
            case WEB:
                return new WebPageShareWay(context, SendMessageToWX.Req.WXSceneTimeline);
            case IMAGE:
            case EMOJI:
                return new ImageShareWay(context, SendMessageToWX.Req.WXSceneTimeline);
            default:
                return null;
        }
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(PlatformType.WX_MOMENTS.value);
    }
}
