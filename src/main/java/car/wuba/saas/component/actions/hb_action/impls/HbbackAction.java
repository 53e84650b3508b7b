package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Back as the header's back button does it: one step back in the page's history, else the screen
 * closes with the page's values as its result.
 */
@Action(key = "/hybridBackAction")
public class HbbackAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        HBBizFragment fragment = HbPage.fragment(context);
        if (fragment != null && fragment.isAdded()) {
            fragment.onBackPressed();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
