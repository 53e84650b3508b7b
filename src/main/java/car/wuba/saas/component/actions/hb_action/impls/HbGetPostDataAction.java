package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.GetPostDataEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Reads (GET), stores (POST) or refreshes (REFRESH) page data; only GET answers (GetPostDataEvent), answered to the query's "callback".
 */
@Action(key = "/CSTHybridDataHandle")
public class HbGetPostDataAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        final String callback = HbQuery.callback(bean.getQuery());
        GetPostDataEvent event = new GetPostDataEvent();
        event.setCallbackListener(new CallbackListener() {
            @Override
            public void onResult(String result) {
                send(context, new HBResponse(callback, result));
            }
        });
        try {
            event.doEvent(context, bean.getQuery());
        } catch (Exception e) {
            // A query the event cannot read gets no answer, as in the RN twin.
            e.printStackTrace();
        }
    }
}
