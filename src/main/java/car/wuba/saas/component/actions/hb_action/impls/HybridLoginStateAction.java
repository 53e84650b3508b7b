package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.loginsdk.external.LoginClient;

/**
 * Whether someone is signed in (the login client's session, as LoginManager decides): answers
 * {"state":1} or {"state":0} to the query's callback.
 */
@Action(key = "/loginState")
public class HybridLoginStateAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        boolean login = LoginClient.isLogin();
        send(context, new HBResponse(HbQuery.callback(bean.getQuery()), "{\"state\":" + (login ? 1 : 0) + "}"));
    }
}
