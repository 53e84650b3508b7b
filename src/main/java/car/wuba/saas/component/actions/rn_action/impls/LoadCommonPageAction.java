/*
 * Opens a native page for React Native by building a URL from the query's scheme, host, path and
 * query fields and passing it to the Router. The request bean is kept so that onActivityResult can
 * later reply to the same protocol with the page's result.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.JumpConfig;
import car.wuba.saas.router.Router;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: <<RN跳转原生页面>>
 */
@Action(key = "loadCommonPage", requestCode = 1000)
public class LoadCommonPageAction extends RNAction {
    /**
     * Set by onAction. Until then, onActivityResult has no protocol to reply to and sends nothing.
     */
    private PageJumpBean bean;
    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        this.bean = bean;
        String query = bean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject jsonObject = new JSONObject(query);
                String scheme = jsonObject.optString("scheme");
                String host = jsonObject.optString("host");
                String path = jsonObject.optString("path");
                String query_name = jsonObject.optString("query");
                String url = scheme+"://"+host+"/"+path+"?"+"query="+query_name;
                Router.get().routeCommonPage(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Only results under JumpConfig's RN request code are forwarded. A null Intent replies
        // with "", and a missing extra gives null.
        if (requestCode == JumpConfig.getInstance().getRequestRNCode()) {
            String resultMessage = data == null ? "" : data.getStringExtra(JumpConfig.getInstance().getReturnRNKey());
            if(bean != null){
                send(context, new RNResponse(bean.getProtocol(), resultMessage));
            }
        }
    }
}
