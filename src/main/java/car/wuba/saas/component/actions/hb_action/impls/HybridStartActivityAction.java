package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.ImplicitStartActivityEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Opens a screen by uri (implicit intent): query {"url":"scheme://...","params":{...},
 * "requestCode":-333}. Nothing opens when no app handles the uri.
 */
@Action(key = "/startActivity")
public class HybridStartActivityAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        try {
            new ImplicitStartActivityEvent().doEvent(context, bean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
