/*
 * Hands the whole call to the RN module through the router and waits for the RN screen's result.
 * onAction stores the callback and stamps the bean with request code 100 before serializing it, so
 * the code travels inside the JSON the module receives. onActivityResult then matches that code
 * and passes the returned text to the stored callback.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.component.actions.rn_action.impls.RNBackAction;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;

/**
 * Opens a React Native screen (the RN module's startRNActivityWithParams with this call's bean).
 * When the screen goes back with data (CSTNativeFunctionBackAction), the data answer the query's
 * callback.
 */
@Action(key = "/RNPage", requestCode = HybridToRNPageAction.REQUEST_CODE)
public class HybridToRNPageAction extends HBAction {
    public static final int REQUEST_CODE = 100;

    private String callback;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        callback = HbQuery.callback(bean.getQuery());
        // Set before JSON.toJSONString, because a code set afterwards would not reach the module.
        bean.setRequestCode(REQUEST_CODE);
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams",
                JSON.toJSONString(bean));
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return that carries data answers; a plain back leaves the callback
        // unanswered.
        if (requestCode == REQUEST_CODE && resultCode == RNBackAction.RESULT_OK && data != null) {
            String result = data.getStringExtra(RNBackAction.RETURN_DATA_KEY);
            // A missing return value answers an empty string instead of null.
            send(context, new HBResponse(callback, result == null ? "" : result));
        }
    }
}
