/*
 * What the share panel gives its presenter: a way to close the panel, plus the activity, result
 * callback and share data the presenter works with.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

/**
 * 分享面板（ShareFragment / ShareV4Fragment）给 SharePresenter 的接口
 */
public interface ShareContact {

    void dismissShareFragment();

    Activity getShareActivity();

    OnShareCallback getShareCallback();

    ShareEntity getShareEntry();
}
