/*
 * Builds a WeChat mini program message holding the program's user name and path, a fallback web
 * page, a title, a description and a thumbnail. It is always sent to a chat.
 */
package car.wuba.saas.share.ways.wx;

import android.content.Context;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.bean.MiniProgramShareBean;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

/**
 * 微信小程序分享（只能发给好友）；低版本微信打开 url 指向的网页
 */
public class MiniProgramShareWay extends WXShareWay<MiniProgramShareBean> {

    public MiniProgramShareWay(Context context) {
        // Fixed to WXSceneSession, so the constructor takes no scene.
        super(context, SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public ShareType shareType() {
        return ShareType.MINI_PROGRAM;
    }

    @Override
    protected WXMediaMessage message(MiniProgramShareBean itemBean) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        // This is the fallback page for low WeChat versions.
        program.webpageUrl = itemBean.getUrl();
        program.userName = itemBean.getWxUserName();
        program.path = itemBean.getWxPath();
        // Always targets the released build of the mini program.
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = itemBean.getTitle();
        message.description = itemBean.getText();
        // The thumbnail comes from the same memory, path and URL chain as the other ways. It is
        // null when no image is found.
        message.thumbData = thumbData(loadImage(itemBean.getImageData(), itemBean.getImagePath(), itemBean.getImageUrl()));
        return message;
    }
}
