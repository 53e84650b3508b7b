/*
 * WeChat friends target. The constructor picks a WeChat open SDK share way for the chat scene from
 * the ShareType and hands it to BasePlatform. getPlatform resolves the ShareSDK platform named
 * "Wechat". Unlike Moments, it also accepts mini programs.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.platform.PlatformType;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.wx.ImageShareWay;
import car.wuba.saas.share.ways.wx.MiniProgramShareWay;
import car.wuba.saas.share.ways.wx.WebPageShareWay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信好友：网页、图片、小程序，经微信开放 SDK 发给微信
 */
public class WXPlatform extends BasePlatform {

    public WXPlatform(Activity context, ShareType shareType) {
        super(context, way(context, shareType));
    }

    /**
     * A null type returns null before the switch, which would otherwise throw
     * NullPointerException. TEXT reaches default and also gets null.
     */
    private static ShareWay way(Activity context, ShareType shareType) {
        if (shareType == null) {
            return null;
        }
        switch (shareType) {
            case WEB:
                // WXSceneSession sends to a single chat rather than the timeline.
                return new WebPageShareWay(context, SendMessageToWX.Req.WXSceneSession);
            case IMAGE:
            case EMOJI:
                return new ImageShareWay(context, SendMessageToWX.Req.WXSceneSession);
            // No scene is passed here because MiniProgramShareWay fixes WXSceneSession itself.
            case MINI_PROGRAM:
                return new MiniProgramShareWay(context);
            default:
                return null;
        }
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(PlatformType.WX_FRIENDS.value);
    }
}
