/*
 * Handles a VIN-code event from a page. The JSON payload is parsed and its type field decides the
 * action: "scan" routes to the VIN code entry screen through the Router, while "manual" and any
 * other type do nothing. The event is skipped when the Activity is destroyed or finishing.
 * Failures are printed and not reported back.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Description: 跳转VIN码录入页面
 * <p>
 */

public class VinCodeEvent extends BasicEvent {


    /**
     * Result holder for a VIN event with a code, the VIN and a cstvinpic value. It can be built
     * empty and filled through setters, or built at once with the three-argument constructor.
     */
    public static class VinCodeEventResultBean {

        private String code;
        private String vin;
        private String cstvinpic;

        public VinCodeEventResultBean() {
        }

        public VinCodeEventResultBean(String code, String vin, String cstvinpic) {
            this.code = code;
            this.vin = vin;
            this.cstvinpic = cstvinpic;
        }

        public String getCode() {
            return code;
        }

        public String getCstvinpic() {
            return cstvinpic;
        }

        public String getVin() {
            return vin;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCstvinpic(String cstvinpic) {
            this.cstvinpic = cstvinpic;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }

    @Override
    public void doEvent(Context context, String data) {

        try {
            // Only an Activity context is checked for being destroyed or finishing; other contexts
            // proceed directly.
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            JSONObject vinEventObject = JSON.parseObject(data);
            String type = vinEventObject.getString("type");
            String vin = vinEventObject.getString("vin");
            String desc = vinEventObject.getString("desc");
            // A payload without type gives null here, and switching on a null String throws
            // NullPointerException, which the catch below prints.
            switch (type) {
                case "manual":
                    break;
                case "scan":
                    // Routing to the VIN entry screen goes through the Router with the target and
                    // method names, and passes an empty string as the third argument.
                    Router.get().route("CarRouter://publishProvider/publishForMainService", "jumpToVINCodeActivity", "");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
