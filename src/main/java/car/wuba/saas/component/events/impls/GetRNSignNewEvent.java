/*
 * Builds a request signature from vt2, vt3 and vt4, which come from a JSON string stored under the
 * value's "content" key. The result goes to the callback listener as JSON with ts and tk fields.
 * The signature is an MD5 of an MD5, combining the current time, the three inputs and
 * SecurityUtils' new secret key.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SecurityUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 获取签名
 *
 */
public class GetRNSignNewEvent extends BasicEvent {


    /**
     * fastjson serializes this through its getters, giving {"tk":...,"ts":...}.
     */
    private static class SignNewBean implements Serializable {
        private String ts;
        private String tk;
        public SignNewBean(){}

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

        public SignNewBean(String ts, String tk) {
            this.ts = ts;
            this.tk = tk;
        }
    }

    /**
     * vt1 is the current millis as text. With ts 1000, vt2 "a" and vt3 "b", the inner MD5 input is
     * "vt1=1000&vt2=a&vt3=b". The outer MD5 input is that digest followed by vt4 and the secret
     * key.
     */
    private String generateSign(String vt2,String vt3, String vt4) {
        long ts = System.currentTimeMillis();
        String vt1=ts+"";
        String sign=SecurityUtils.getMD5String(SecurityUtils.getMD5String("vt1="+vt1+"&vt2="+vt2+"&vt3="+vt3)+vt4+SecurityUtils.getSecretNewKey());
        // ts+7 is numeric addition before the string concatenation, so ts 1000 gives "1007".
        return JSON.toJSONString(new SignNewBean(ts+7+"", sign));
    }


    @Override
    public void doEvent(final Context context, final String value) {
        // content is itself a JSON string and is parsed a second time. A missing vt key gives
        // null, which concatenates as "null".
        final JSONObject params = JSON.parseObject(value);
        String content = params.getString("content");
        final JSONObject param = JSON.parseObject(content);
        String vt2 = param.getString("vt2");
        String vt3 = param.getString("vt3");
        String vt4 = param.getString("vt4");
        // The signature is only computed and reported when a listener is set.
        if (getCallbackListener() != null) {
            final String result = generateSign(vt2,vt3,vt4);
            getCallbackListener().onResult(result);
        }
    }

}
