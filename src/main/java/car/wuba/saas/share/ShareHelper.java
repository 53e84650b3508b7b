/*
 * Routes a share request to a proxy chosen by how many platforms the ShareEntity lists. The
 * callback-taking open validates its inputs, reports a failure through onFail, and otherwise calls
 * openShare, which asks the factory for a proxy and hands it the context, entity and callback.
 * Overloads taking a ShareInfo first convert it with ShareInfoCreator, using createNew() for
 * openNew and create() for the deprecated ones.
 */
package car.wuba.saas.share;

import android.app.Activity;

import car.wuba.saas.share.callback.DefaultShareCallback;
import car.wuba.saas.share.callback.NullShareCallback;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.share.proxy.ShareProxy;

/**
 * <p>Share helper.
 * <p>支持单个平台和多个平台的分享
 */

public class ShareHelper implements Share {

    private ShareProxy.Factory factory = new ShareProxyFactory();

    public static ShareHelper newInstance() {
        return new ShareHelper();
    }

    /**
     * Returns false when the activity or the entity is null or the entity has zero platforms; any
     * platform count above zero passes.
     */
    public boolean check(Activity context, ShareEntity shareInfo) {
        return !(context == null ||
                shareInfo == null ||
                shareInfo.getPlatformCounts() == 0);
    }

    @Override
    public void open(Activity context, ShareEntity shareInfo, OnShareCallback shareCallback) {
        // Substituted before check() runs, so the failure report below has a callback to go to.
        if (shareCallback == null) {
            shareCallback = DefaultShareCallback.get(context);
        }

        if (!check(context, shareInfo)) {
            shareCallback.onFail(null, "分享内容参数有误");
            return;
        }

        openShare(context,shareInfo,shareCallback);

    }

    /**
     * The entity's platforms come from the ShareInfo type codes; a null or empty type gives no
     * platforms, so check() fails and onFail is called.
     */
    @Override
    public void openNew(Activity context, ShareInfo shareInfo, OnShareCallback shareCallback) {
        //此处只处理调用重载后的createNew()方法
        open(context,new ShareInfoCreator(shareInfo).createNew(),shareCallback);
    }

    /**
     * If the factory returns null, nothing is shared and the callback is not called.
     */
    protected void openShare(Activity context, ShareEntity shareInfo, OnShareCallback shareCallback) {
        ShareProxy proxy = factory.create(shareInfo);
        if (proxy != null) {
            proxy.share(context, shareInfo, shareCallback);
        }
    }

    @Override
    public void open(Activity context, ShareEntity shareInfo) {
        openShare(context,shareInfo,NullShareCallback.get(context));
    }

    @Override
    @Deprecated
    public void open(Activity context, ShareInfo shareInfo) {
        // create() lists all four platforms, so the default factory picks MultiShareProxy for this
        // path.
        open(context, new ShareInfoCreator(shareInfo).create());
    }

    @Override
    @Deprecated
    public void open(Activity context, ShareInfo shareInfo, OnShareCallback shareCallback) {
        open(context, new ShareInfoCreator(shareInfo).create(), shareCallback);
    }

    class ShareProxyFactory implements ShareProxy.Factory {

        // 单个平台用SingleShareProxy，否则用MultiShareProxy
        @Override
        public ShareProxy create(ShareEntity shareInfo) {
            // Exactly one platform loads SingleShareProxy; a null list, an empty list or two or
            // more platforms load MultiShareProxy. Either class is looked up by name and created
            // through its no-argument constructor.
            try {
                return (ShareProxy) (shareInfo.getPlatforms() != null &&
                        shareInfo.getPlatforms().size() == 1 ?
                        Class.forName("car.wuba.saas.share.proxy.SingleShareProxy")
                        :
                        Class.forName("car.wuba.saas.share.proxy.MultiShareProxy")).newInstance();

            } catch (Exception e) {
                // Any failure to find, create or cast the class is printed, and the method returns
                // null.
                e.printStackTrace();
            }
            return null;
        }

    }

}
