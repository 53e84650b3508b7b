/*
 * Builds a two-part signature for a caller: doEvent reads vt2, vt3 and vt4 from the content object
 * of the JSON param, generateSign hashes them with the current time and a secret key from
 * SecurityUtils, and the resulting ts/tk pair goes back as a JSON string through the callback
 * listener.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SecurityUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GetSignNewEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        String vt2;
        String vt3;
        String vt4;
        JSONObject jsonObject = JSON.parseObject(param);
        JSONObject content = jsonObject.getJSONObject("content");
        vt2 = content.getString("vt2");
        vt3 = content.getString("vt3");
        vt4 = content.getString("vt4");

        //生成sign 签名
        if (null != getCallbackListener()) {
            // The sign is computed only when a listener is registered, since the callback is its
            // only outlet.
            String newSign = generateSign(vt2,vt3,vt4);
            getCallbackListener().onResult(newSign);
        }
    }

    private String generateSign(String vt2, String vt3,String vt4) {
        long vt1 =System.currentTimeMillis();
        // Example: at 1000 ms with vt2=a and vt3=b the hashed text is vt1=1000&vt2=a&vt3=b; a
        // missing field is concatenated as the text null.
        String signATTR = SecurityUtils.getMD5String("vt1=" + vt1 + "&vt2=" + vt2+ "&vt3=" +vt3);
        // ts is the hashed timestamp plus 7, so for vt1=1000 the emitted ts is 1007 rather than
        // the value inside the hash.
        String ts = String.valueOf(vt1+7);
        String tk =SecurityUtils.getMD5String(signATTR+vt4+SecurityUtils.getSecretNewKey());
        SignNewBean signNewBean =new SignNewBean(ts,tk);
        // fastjson serializes through the getters, giving an object with the keys tk and ts.
        return JSON.toJSONString(signNewBean);
    }
    private static class SignNewBean implements Serializable {
        private String tk;
        private String ts;
        public SignNewBean() {
        }
        public String getTk() {
            return tk;
        }
        public String getTs() {
            return ts;
        }
        public void setTk(String tk) {
            this.tk = tk;
        }
        public void setTs(String ts) {
            this.ts = ts;
        }
        public SignNewBean(String ts,String tk) {
            this.ts = ts;
            this.tk = tk;
        }
    }
}
