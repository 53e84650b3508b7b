/*
 * Opens a web page for a React Native caller and answers when that page returns. onAction parses
 * the query into a jump parameter bean. Depending on the IS_NEW_CONTAINER flag, it routes either
 * the whole request to the hybrid business service, or the title, url and parameters to the main
 * provider's hybrid activity. onActivityResult reads the ToWebParam extra and sends it under the
 * stored request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.util.HashMap;

import org.json.JSONObject;

@Action(key = "CSTLoadPageRNWeb", requestCode = 1)
public class RNToWebPageAction extends RNAction {
    public static final int RESULT_OK = 101010;
    /**
     * Intent extra key under which the web page's result string is read.
     */
    public static final String ToWebParam = "ToWebParam";

    /**
     * Kept for onActivityResult; while it is null, no response is sent.
     */
    private PageJumpBean bean;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        bean = pageJumpBean;
        String json = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(json)) {
            try {
                ToHBJumpParamBean jumpParam = JsonParser.parseToObj(json, ToHBJumpParamBean.class);

                if (jumpParam == null) {
                    // A null parse result ends the action without a response.
                    return;
                }

                HashMap<String, String> jumpParameter = jumpParam.getJumpParameter();

                if (jumpParameter == null) {
                    jumpParameter = new HashMap<>();
                }
                // Only the string "1" selects the new container; any other value, or no key, takes
                // the else branch.
                if (jumpParameter.containsKey(WebAddress.IS_NEW_CONTAINER) && "1".equals(jumpParameter.get(WebAddress.IS_NEW_CONTAINER))) {
                    Router.get().
                            route("CarRouter://HybridBusinessProvider/HybridBusinessService",
                                    "jumpToWebPage",
                                    JSON.toJSONString(pageJumpBean));
                } else {
                    // The serialized request travels inside the parameters under
                    // "reqPageJumpBean", and the whole map is sent as a JSON string in the "data"
                    // field.
                    jumpParameter.put("reqPageJumpBean", JSON.toJSONString(pageJumpBean));
                    JSONObject juJSONObject = new JSONObject();
                    juJSONObject.put("title", jumpParam.getTitle());
                    juJSONObject.put("url", jumpParam.getUrl());
                    juJSONObject.put("data", JSON.toJSONString(jumpParameter));
                    Router.get().route("CarRouter://mainProvider/mainForMarket",
                            "jump2HybridActivity",
                            juJSONObject.toString());
                }
            } catch (Exception e) {
                // Parse and routing errors, including the checked JSONException from org.json, are
                // only logged.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Without an Intent, the caller still receives an empty string.
        String result = "";
        if (data != null) {
            result = data.getStringExtra(ToWebParam);
        }

        if (bean != null) {
            RNResponse response = new RNResponse(bean.getProtocol(), result);
            send(context, response);
        }

    }

}
