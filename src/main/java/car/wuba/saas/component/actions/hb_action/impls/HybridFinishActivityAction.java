package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.FinishActivityEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Closes the page's screen with a result: query {"resultCode":-1,"data":{"k":"v"}} (the data go
 * back as the Bundle extra "data"); without a readable query the screen just closes.
 */
@Action(key = "/finishActivity")
public class HybridFinishActivityAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        try {
            new FinishActivityEvent().doEvent(context, bean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
