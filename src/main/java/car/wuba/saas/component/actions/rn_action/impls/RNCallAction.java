/*
 * Hands the request's query, as given, to a new CallEvent and sends no reply back to the React
 * Native side.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.CallEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTNativeFunctionCall")
public class RNCallAction extends RNAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        new CallEvent().doEvent(context,bean.getQuery());
    }
}
