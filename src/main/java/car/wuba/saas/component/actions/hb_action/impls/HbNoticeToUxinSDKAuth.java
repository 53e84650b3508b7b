package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import rx.functions.Action1;

/**
 * Tells the Uxin package to load its sign-in: hands the query to the Uxin module (mainProvider/mainForUXinPai "loadUxinSDKAuth") and answers the
 * query's callback {"code":n} with the route's code (4 while no module offers that service).
 */
@Action(key = "/loadUxinSDKAuth")
public class HbNoticeToUxinSDKAuth extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        final String callback = HbQuery.callback(bean.getQuery());
        Router.get().route("CarRouter://mainProvider/mainForUXinPai", "loadUxinSDKAuth", bean.getQuery())
                .subscribe(new Action1<RouterResult>() {
                    @Override
                    public void call(RouterResult result) {
                        send(context, new HBResponse(callback, HbQuery.code(result.getCode())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
