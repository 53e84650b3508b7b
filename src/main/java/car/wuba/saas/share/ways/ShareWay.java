/*
 * Base of every share way. A subclass names its ShareType and turns its bean into ShareSDK
 * parameters. share casts the bean and passes those parameters to Platform.share.
 */
package car.wuba.saas.share.ways;

import car.wuba.saas.share.ways.bean.ShareItemBean;

import cn.sharesdk.framework.Platform;

/**
 * 一种分享方式：把分享数据转成平台的参数并交给平台
 */
public abstract class ShareWay<T extends ShareItemBean> {

    public abstract ShareType shareType();

    public abstract Platform.ShareParams shareParams(T itemBean);

    /**
     * itemBean 由 ShareDataFactory 按 shareType() 生成，类型与 T 一致
     */
    @SuppressWarnings("unchecked")
    public void share(Platform platform, ShareItemBean itemBean) {
        // The cast to T is unchecked here. A bean of the wrong type fails with ClassCastException
        // when the subclass's shareParams runs.
        platform.share(shareParams((T) itemBean));
    }
}
