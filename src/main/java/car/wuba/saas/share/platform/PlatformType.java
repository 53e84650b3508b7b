package car.wuba.saas.share.platform;

/**
 * 分享平台；value 即 ShareSDK 的平台名（QQ 两个平台名含 "Q"，面板据此先查手机 QQ 是否安装）
 */
public enum PlatformType {
    QQ("QQ"),
    QZONE("QZone"),
    WX_FRIENDS("Wechat"),
    WX_MOMENTS("WechatMoments");

    public String value;

    PlatformType(String value) {
        this.value = value;
    }
}
