/*
 * Opens another React Native page through the router, passing the whole request serialized as
 * JSON, and relays the data that page returns to the caller.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTLoadPageRNRN", requestCode = 100)
public class RNToRNPageAction extends RNAction {
    PageJumpBean bean;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        bean = pageJumpBean;
        // Must equal the annotation's requestCode, 100, because onActivityResult answers only that
        // code.
        pageJumpBean.setRequestCode(100);
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams", JSON.toJSONString(pageJumpBean));
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Only RNBackAction.RESULT_OK answers, with the string extra stored under
        // RNBackAction.RETURN_DATA_KEY; any other result code sends nothing.
        if (requestCode == 100 && resultCode == RNBackAction.RESULT_OK) {
            String result = data.getStringExtra(RNBackAction.RETURN_DATA_KEY);
            RNResponse response = new RNResponse(bean.getProtocol(), result);
            send(context, response);
        }

    }

}
