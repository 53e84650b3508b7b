/*
 * Forwards the page's save-draft query to the main provider route, then acknowledges the page with
 * {"code":0}.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/savedraft")
public class HybridSaveDraftAction extends HBAction {

	@Override
	public void onAction(final Context context, PageJumpBean pageJumpBean) {
		// The route call runs even for an empty query, and its return value is not used, so the
		// acknowledgement does not reflect its outcome.
		Router.get().route("CarRouter://mainProvider/mainForMarket", "saveDraftMethod",pageJumpBean.getQuery());
        // No reply is sent for an empty query, since there is then no callback to name.
        if (!TextUtils.isEmpty(pageJumpBean.getQuery())) {
            JSONObject arg = JSON.parseObject(pageJumpBean.getQuery());
            String callback = arg != null && arg.containsKey("callback") ? arg.getString("callback") : "";
            HBResponse response = new HBResponse(callback, "{\"code\":" + 0 + "}");
            send(context, response);
        }
	}
}
