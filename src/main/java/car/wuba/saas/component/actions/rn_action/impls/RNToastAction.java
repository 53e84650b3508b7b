/*
 * Shows a toast described by the JSON query, then sends an empty response under the request's
 * protocol. The query's state field picks the toast style and its text field supplies the message.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTShowToast")
public class RNToastAction extends RNAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String json = pageJumpBean.getQuery();
        if (null != json) {
            ToastData toastData = JsonParser.parseToObj(json, ToastData.class);
            // "error" maps to FAIL and "prompt" to SUCCESS; "warn", any other value, and a missing
            // or empty state all give ALERT.
            Style currentStyle = Style.ALERT;
            if (!TextUtils.isEmpty(toastData.state)) {
                if (toastData.state.equals("error")) {
                    currentStyle = Style.FAIL;
                } else if (toastData.state.equals("warn")) {
                    currentStyle = Style.ALERT;
                } else if (toastData.state.equals("prompt")) {
                    currentStyle = Style.SUCCESS;
                } else {
                    currentStyle = Style.ALERT;
                }
            }

            // The context is cast to Activity, so this action must be invoked with an Activity
            // context.
            WBToast.make((Activity) context, toastData.text, currentStyle).show();

            RNResponse response = new RNResponse(pageJumpBean.getProtocol(), "");
            send(context, response);
        }
    }

    /**
     * Shape of the JSON query; this action reads only state and text.
     */
    public static class ToastData {
        public String state;
        public String text;
        public String time;
    }

}
