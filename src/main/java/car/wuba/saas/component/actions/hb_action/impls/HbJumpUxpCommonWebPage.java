/*
 * Opens a legacy common web page for a hybrid page and tells that page when it closes. onAction
 * keeps the page's callback in a field. It stamps requestCode on the jump bean and routes the
 * whole bean, serialized to JSON, to the main provider's "openUxinOldCommonWebPage" function. When
 * a result with that request code comes back, onActivityResult answers the stored callback with an
 * empty string, whatever the result code. onAction must therefore run before the result arrives.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;
import java.util.Set;

/**
 * @description hybrid与app通信处理类
 */
@Action(key = "/uxpCommonWebPage", requestCode = HbJumpUxpCommonWebPage.requestCode)
public class HbJumpUxpCommonWebPage extends HBAction {
	public static final int requestCode = 20003;
    /**
     * Shared between onAction and onActivityResult. A newer request replaces it before an older
     * result is answered.
     */
    String callback;
	/**
	 * Appends each entry of the bean's jump parameters to its URL as a query parameter. For
	 * example, URL "page.html" with {"id":"7","x":""} yields "page.html?id=7". Entries with an
	 * empty key or value are dropped, and a null parameter map would throw.
	 */
	public String getAddressWithParameter(ToHBJumpParamBean toHBJumpParamBean){
		Uri.Builder webUrlBuilder = Uri
				.parse(toHBJumpParamBean.getUrl()).buildUpon();
		HashMap<String, String> sendToWebjumpparameter = toHBJumpParamBean
				.getJumpParameter();
		Set<String> keys = sendToWebjumpparameter.keySet();
		for (String key : keys) {
			String value = sendToWebjumpparameter.get(key);
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				webUrlBuilder.appendQueryParameter(key, value);
			}
		}
		return webUrlBuilder.build().toString();
	}

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String query = bean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                ToHBJumpParamBean paramBean = JSON.parseObject(query,ToHBJumpParamBean.class);
                callback = paramBean.getCallback();
                // 打开uxp的旧的通用webviewActivity
                bean.setRequestCode(HbJumpUxpCommonWebPage.requestCode);
                // The request code is set before serialization so it travels inside the JSON the
                // route target receives, which ties its result back to this action.
                Router.get().route("CarRouter://mainProvider/mainForUXinPai", "openUxinOldCommonWebPage", JsonParser.parseToJson(bean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // The base handling runs first. Then only results carrying this action's request code are
        // answered.
        super.onActivityResult(context, requestCode, resultCode, data);
        if(requestCode == HbJumpUxpCommonWebPage.requestCode){
            // The page only learns that the web page closed. No data from the result intent is
            // passed on.
            HBResponse hbResponse = new HBResponse(callback, "");
            send(context, hbResponse);
        }
    }

}
