/*
 * Forwards a tracking request's query string to a new BuryEvent and sends no reply back to the
 * React Native side.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.BuryEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.rn_action.RNAction;

/**
 * 埋点用的Action
 */
@Action(key = "CSTNativeFunctionBury")
public class RNBuryAction extends RNAction {
    public static final String REACT_NATIVE_ROUTER = "CarRouter://reactNativeProvider/reactNativeForMain";
    public static final String ROUTER_SCHEMA = "CarRouter:";
    public static final String OPEN_RN_ACTIVITY_FOR_RESULT = "startRNActivityForResult";
    public static final String OPEN_RN_ACTIVITY = "startRNActivity";

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String query = bean.getQuery();
        // A request with no query is dropped before any event is created. An empty string is still
        // passed on.
        if (query == null) return;
        BuryEvent event = new BuryEvent();
        // The call does not wait on the event or read any result from it.
        event.doEvent(context, query);
    }
}
