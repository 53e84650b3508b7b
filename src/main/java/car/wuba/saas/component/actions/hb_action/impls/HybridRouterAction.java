/*
 * Forwards a route call to Router, subscribes to the Rx observable it returns, and turns each
 * emitted RouterResult into a JSON answer for the page's callback. Errors from the observable are
 * only logged, so the page gets no answer for them.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import rx.functions.Action1;

/**
 * Calls a module through the router: query {"url":"CarRouter://provider/service","action":"name",
 * "param":"...","callback":"cb"}. Answers {"code":n,"result":"..."} (code 4: unknown route).
 */
@Action(key = "/callRouter")
public class HybridRouterAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        final String callback = query.getString("callback");
        Object param = query.get("param");
        // The router takes param as text. A string passes unchanged, an object or array is
        // serialized so {"id":3} becomes "{\"id\":3}", and a missing param becomes the empty
        // string.
        String paramText = param == null ? "" : (param instanceof String ? (String) param : JSON.toJSONString(param));
        Router.get().route(query.getString("url"), query.getString("action"), paramText)
                .subscribe(new Action1<RouterResult>() {
                    @Override
                    public void call(RouterResult result) {
                        // Passing true makes the JSONObject keep insertion order, so code is
                        // written before result.
                        JSONObject answer = new JSONObject(true);
                        answer.put("code", result.getCode());
                        answer.put("result", result.getResult());
                        // An answer is sent for each emitted result, so an observable that emits
                        // several results answers several times.
                        send(context, new HBResponse(callback, answer.toJSONString()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With no error handler, RxJava 1 would throw
                        // OnErrorNotImplementedException when the route fails; this handler only
                        // logs the error.
                        throwable.printStackTrace();
                    }
                });
    }
}
