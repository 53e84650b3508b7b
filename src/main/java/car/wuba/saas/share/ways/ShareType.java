/*
 * Share kinds. WXShareWay uses each value string as the prefix of a WeChat request's transaction
 * id.
 */
package car.wuba.saas.share.ways;

/**
 * 分享方式
 */
public enum ShareType {
    TEXT("text"),
    WEB("web"),
    MINI_PROGRAM("minipro"),
    IMAGE("image"),
    EMOJI("emoji");

    public String value;

    ShareType(String value) {
        this.value = value;
    }
}
