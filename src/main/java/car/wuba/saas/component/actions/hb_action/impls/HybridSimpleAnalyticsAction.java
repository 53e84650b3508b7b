package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.BuryEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * One analytics event from the page: query {"eventId":"123","attributes":{...}}.
 */
@Action(key = "/analytics")
public class HybridSimpleAnalyticsAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        try {
            new BuryEvent().doEvent(context, bean.getQuery());
        } catch (Exception e) {
            // A non-numeric event id is dropped.
            e.printStackTrace();
        }
    }
}
