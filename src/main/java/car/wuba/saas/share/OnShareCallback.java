/*
 * Receives how one share ended (success, failure or cancel), with the platform it concerns and, on
 * failure or cancel, a message.
 */
package car.wuba.saas.share;

import cn.sharesdk.framework.Platform;

/**
 * 分享结果。platform 为 null 表示还没到某个平台就失败了（参数有误、找不到平台）。
 */
public interface OnShareCallback {

    void onSuccess(Platform platform);

    void onFail(Platform platform, String message);

    void onCancel(Platform platform, String message);
}
