/*
 * Starts a share from a ready ShareEntity or from a ShareInfo, with or without an OnShareCallback
 * to hear the result; openNew is the ShareInfo form that uses the new platform list.
 */
package car.wuba.saas.share;

import android.app.Activity;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.model.ShareInfo;

/**
 * 分享入口：打开分享面板（多个平台）或直接分享到一个平台。
 */
public interface Share {

    void open(Activity context, ShareEntity shareInfo, OnShareCallback shareCallback);

    void open(Activity context, ShareEntity shareInfo);

    /**
     * 只分享到 shareInfo.getType() 列出的平台
     */
    void openNew(Activity context, ShareInfo shareInfo, OnShareCallback shareCallback);

    void open(Activity context, ShareInfo shareInfo);

    void open(Activity context, ShareInfo shareInfo, OnShareCallback shareCallback);
}
