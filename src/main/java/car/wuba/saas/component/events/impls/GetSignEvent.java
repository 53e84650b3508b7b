/*
 * Signs the string under the value's "content" key. It first digests the content with
 * SecurityUtils.Md5, then digests that result followed by SecurityUtils' secret key. Both digests
 * go to the callback listener as JSON with convertedContent and sign fields.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SecurityUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 获取签名
 *
 */
public class GetSignEvent extends BasicEvent {


    /**
     * fastjson serializes this through its getters, giving {"convertedContent":...,"sign":...}.
     */
    private static class SignBean implements Serializable {
        private String convertedContent;
        private String sign;

        public SignBean(){}

        public String getConvertedContent() {
            return convertedContent;
        }

        public String getSign() {
            return sign;
        }

        public void setConvertedContent(String convertedContent) {
            this.convertedContent = convertedContent;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public SignBean(String convertedContent, String sign) {
            this.convertedContent = convertedContent;
            this.sign = sign;
        }
    }

    /**
     * The first digest is returned next to sign, so the caller gets both the content hash and the
     * keyed hash built from it.
     */
    private String generateSign(String content) {
        String convertedContent = SecurityUtils.Md5(content, 32);
        String sign = SecurityUtils.Md5(convertedContent + SecurityUtils.getSecretKey(), 32);
        return JSON.toJSONString(new SignBean(convertedContent, sign));
    }


    @Override
    public void doEvent(final Context context, final String value) {
        final JSONObject params = JSON.parseObject(value);
        String content = params.getString("content");
        User user = User.getInstance();
        // Nothing is computed or reported when no listener is set.
        if (getCallbackListener() != null) {
            final String result = generateSign(content);
            getCallbackListener().onResult(result);
        }
    }

}
