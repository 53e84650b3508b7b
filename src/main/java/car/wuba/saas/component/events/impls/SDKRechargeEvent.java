/*
 * Starts a recharge: doAction parses the param into a RechargeOrder, fills in the cookie from the
 * user's orPPU, the buyer account from the user id and a fixed app id, then launches CSTPayHelper
 * with the stored OnPayCallback.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;

import com.obnotra.pay.CSTPayHelper;
import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.RechargeOrder;
import com.dortefen.android.library.common.json.JsonParser;

public class SDKRechargeEvent extends BasicEvent {
    private OnPayCallback callback;

    private void doAction(Context context, String param) {
        RechargeOrder order = JsonParser.parseToObj(param, RechargeOrder.class);
        order.setCookie(User.getInstance().orPPU);
        order.setBuyAccountId(User.getInstance().getUid() + "");
        order.setAppId("WECHAT_APP_ID_PLACEHOLDER");
        // Whether the amount can be edited comes from the order itself, unlike the pay event,
        // which always disables editing.
        CSTPayHelper.createHelper().payType(CSTPayHelper.PayType.RECHARGE_58).order(order).editEnable(order.isRechargeEditable()).callback(callback).goPay(context);
    }

    @Override
    public void doEvent(Context context, String param) {
        doAction(context, param);
    }

    public void setOnPayCallback(OnPayCallback callback) {
        this.callback = callback;
    }
}
