/*
 * Reads the query, passes only its type value to LoadUserInfoEvent, and forwards whatever that
 * event reports to the page's callback.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.LoadUserInfoEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

/**
 * One field of the signed-in account: query {"type":"userId|userName|ppu|isVip","callback":"cb"};
 * answers its value, an empty string for any other type.
 */
@Action(key = "/userInfo")
public class HybridLoadUserInfoAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        final String callback = query.getString("callback");
        LoadUserInfoEvent event = new LoadUserInfoEvent();
        event.setCallbackListener(new CallbackListener() {
            @Override
            public void onResult(String result) {
                send(context, new HBResponse(callback, result));
            }
        });
        // Unlike the other event actions, doEvent gets the bare type string rather than the JSON
        // query, and there is no catch here, so an exception from it reaches the caller.
        event.doEvent(context, query.getString("type"));
    }
}
