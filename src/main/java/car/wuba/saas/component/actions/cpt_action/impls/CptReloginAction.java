/*
 * Answers 0 first, dismisses the dialog, then routes to the main module's logout, which signs the
 * user out and returns to the login page.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.router.Router;

import static car.wuba.saas.component.RouterConstants.ROUTER_SCHEMA;

/**
 * Description:重新登录（如登录已失效）：关闭弹窗，经主模块的 logout 路由退出登录并回到登录页
 */
public class CptReloginAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        answer(context, callback, alertType, 0, data);
        fragment.dismissAllowingStateLoss();
        // Sent with empty parameters.
        Router.get().route(ROUTER_SCHEMA + "//mainProvider/mainService", "logout", "");
    }

    @Override
    public String key() {
        return "relogin";
    }
}
