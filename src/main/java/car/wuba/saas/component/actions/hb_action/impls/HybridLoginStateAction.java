package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Whether someone is signed in (an account id and a PPU): answers {"state":1} or {"state":0} to
 * the query's callback.
 */
@Action(key = "/loginState")
public class HybridLoginStateAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        User user = User.getInstance();
        boolean login = user.getUid() > 0 && !TextUtils.isEmpty(user.getPPU());
        send(context, new HBResponse(HbQuery.callback(bean.getQuery()), "{\"state\":" + (login ? 1 : 0) + "}"));
    }
}
