/*
 * Base of the dialog button actions. A subclass does its work in doAction and reports through
 * answer, which wraps the callback, alertType, its own key as click, and the code and data into an
 * HBCptResponse, turns that into JSON as the data of an HBResponse with the same callback, and
 * sends it through BasicAction.send.
 */
package car.wuba.saas.component.actions.cpt_action;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.response.HBCptResponse;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.model.HBResponse;

import com.dortefen.android.library.common.json.JsonParser;

/**
 * Description:弹窗组件里按钮、链接的点击动作。页面在协议里给每个按钮一个 click，
 * HBCptActionManager 按 click 找到动作执行，结果经 send 回给页面的 callback
 */
public abstract class HBCptAction extends BasicAction<HBResponse> {

    /**
     * @param fragment  点击所在的弹窗组件
     * @param callback  页面的回调函数名
     * @param alertType 组件类型（dialog、pickerView...），原样带回页面
     * @param data      按钮协议里的 data
     */
    public abstract void doAction(DialogFragment fragment, String callback, String alertType, String data);

    /**
     * Also written as click into every answer, so the page can tell which button's action replied.
     */
    public abstract String key();

    @Override
    public WareType type() {
        return WareType._HYBRID;
    }

    /**
     * 以 HBCptResponse 回给页面：click 为本动作的 key
     */
    protected void answer(Context context, String callback, String alertType, int code, String data) {
        // The callback goes on both the inner response and the outer HBResponse.
        HBCptResponse response = new HBCptResponse();
        response.setCallback(callback);
        response.setAlertType(alertType);
        response.setClick(key());
        HBCptResponse.HybridResult result = new HBCptResponse.HybridResult();
        result.setCode(code);
        result.setData(data);
        response.setResult(result);

        HBResponse hbResponse = new HBResponse();
        hbResponse.setCallback(callback);
        hbResponse.setData(JsonParser.parseToJson(response));
        send(context, hbResponse);
    }
}
