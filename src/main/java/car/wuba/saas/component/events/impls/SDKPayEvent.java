/*
 * Starts a payment from a JSON param: doEvent reads the payOrderData string, parses it into a
 * PayOrder, sets the buyer account to the order's user id and the cookie to the user's PPU, then
 * launches CSTPayHelper with the stored OnPayCallback and editing disabled.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;

import com.obnotra.pay.CSTPayHelper;
import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.PayOrder;
import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONObject;

public class SDKPayEvent extends BasicEvent {

    private OnPayCallback callback;

    @Override
    public void doEvent(final Context context, final String param) {
        try {
            if (TextUtils.isEmpty(param)){
                // An empty param or one without payOrderData ends with no action, and any parse or
                // launch exception is only printed.
                return;
            }
            JSONObject jsonObject = new JSONObject(param);
            if (jsonObject.has("payOrderData")){
                PayOrder order = JsonParser.parseToObj(jsonObject.getString("payOrderData"), PayOrder.class);
                order.setBuyAccountId(order.getUserId());
                order.setCookie(User.getInstance().getPPU());

                CSTPayHelper.createHelper().callback(callback).order(order).payType(CSTPayHelper.PayType.PAY_58).
                        editEnable(false).goPay(context);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPayCallback(OnPayCallback callback) {
        this.callback = callback;
    }

    /**
     * Holds result fields as public members; result and code stay 0 when unset.
     */
    public static class PayJsCallBackBean {
        /**
         * CashMoney 当前余额
         */
        public String cashMoney;
        public int result;
        public int code;
        public String msg;
    }
}
