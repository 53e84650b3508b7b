package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * The page has loaded what a pull asked for (/pullRefresh, /loaddefaultoptnew): ends the refresh
 * and load-more animations.
 */
@Action(key = "/pullendnotify")
public class HbPullEndNotifyAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        HBBizFragment fragment = HbPage.fragment(context);
        if (fragment == null || fragment.getRefreshLayout() == null) {
            return;
        }
        fragment.getRefreshLayout().finishRefresh();
        fragment.getRefreshLayout().finishLoadMore();
    }
}
