/*
 * Starts a share from a React Native page and reports the outcome on the request's protocol. The
 * share event is created with "old" and run with the raw query. The listener maps success, failure
 * and cancel to reply strings and sends each one. The start and exception events send nothing.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.ShareEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import cn.sharesdk.framework.Platform;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTNativeFunctionShare")
public class RNShareAction extends RNAction {

    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        final ShareEvent shareEvent = new ShareEvent("old");
        String json = pageJumpBean.getQuery();
        shareEvent.doEvent(context, json);
        // Data starts empty; each reporting callback overwrites it before sending.
        final RNResponse response = new RNResponse(pageJumpBean.getProtocol(), "");
        shareEvent.setOnShareCallback(new ShareEvent.HybridShareListener() {
            @Override
            public void onSuccess(Platform platform) {
                // The success reply is the literal "onSuccess", with no platform details.
                response.setData("onSuccess");
                send(context, response);
            }

            @Override
            public void onFail(Platform platform, String error) {
                // The error text is prefixed to the marker, e.g. "timeout" gives "timeoutonFail",
                // and a null error gives "nullonFail".
                response.setData(error + "onFail");
                send(context, response);
            }

            @Override
            public void onCancel(Platform platform, String error) {
                response.setData(error + "onCancel");
                send(context, response);
            }

            @Override
            public void onException() {

            }

            @Override
            public void onStart() {

            }
        });
    }
}
