/*
 * Opens the clue module's city picker through the router and returns the picked cities to the
 * page. The whole query is forwarded as JSON, and the route's result string is sent to the
 * callback unchanged.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSONObject;

import rx.functions.Action1;

/**
 * City picker with location (the clue module's jumpToCitySelectDialog; "isNeedLocation":false in
 * the query picks the one without). The chosen cities ({"callback","paramname","option":[{cityId,
 * cityName,listName}]}) answer the query's callback; a route that cannot be reached answers
 * {"code":4}.
 */
@Action(key = "/CSTCitySelect")
public class HbCitySelect extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        final String callback = query.getString("callback");
        // getBoolean is null when the key is absent, and Boolean.FALSE.equals(null) is false, so
        // only an explicit false selects the picker without location.
        String action = Boolean.FALSE.equals(query.getBoolean("isNeedLocation"))
                ? "jumpToCitySelectNoLocationDialog" : "jumpToCitySelectDialog";
        Router.get().route("CarRouter://clueProvider/clueForPublish", action, query.toJSONString())
                .subscribe(new Action1<RouterResult>() {
                    @Override
                    public void call(RouterResult result) {
                        // Code 1 with a result is sent as is, and code 1 with an empty result
                        // sends nothing. Any other code is answered as {"code":n}.
                        if (result.getCode() == 1 && !TextUtils.isEmpty(result.getResult())) {
                            send(context, new HBResponse(callback, result.getResult()));
                        } else if (result.getCode() != 1) {
                            send(context, new HBResponse(callback, HbQuery.code(result.getCode())));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
