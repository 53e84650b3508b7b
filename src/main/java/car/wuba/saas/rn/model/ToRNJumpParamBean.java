/*
 * Carries the parameters for opening a React Native page as strings: bundle name, a JSON string of
 * jump parameters, data and callback keys, and whether to destroy the previous page. It is
 * Serializable so it can be put in a Bundle. fastjson builds it from JSON and turns it back into
 * JSON.
 */
package car.wuba.saas.rn.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;

public class ToRNJumpParamBean extends ToRNBaseBean implements Serializable {

    private String bundleId; //RN包名
    private String jumpParameter; //json格式的字符串
    private String saveDataKey;
    private String callbackDataKey;
    private String callback;
    private String isDestoryBeforePage; //是否销毁上一RN页面

    //转json字符串
    public String ToRNJumpParamBeanToJsonStr(ToRNJumpParamBean bean) {
        // Serializes the bean passed in, not this instance. fastjson reads getter-backed
        // properties, so the flag appears under the spelling isDestoryBeforePage.
        return JSON.toJSONString(bean);
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getCallback() {
        return callback;
    }

    public String getCallbackDataKey() {
        return callbackDataKey;
    }

    public String getIsDestoryBeforePage() {
        return isDestoryBeforePage;
    }

    public String getJumpParameter() {
        return jumpParameter;
    }

    public String getSaveDataKey() {
        return saveDataKey;
    }

    /**
     * Reads a JSON object string, such as the jumpParameter value, into a map. It is the inverse
     * of setJumpParameterByMap.
     */
    public HashMap<String, String> jumpParameterToMap(String jsonStr) {
        return JSON.parseObject(jsonStr, HashMap.class);
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCallbackDataKey(String callbackDataKey) {
        this.callbackDataKey = callbackDataKey;
    }

    public void setIsDestoryBeforePage(String isDestoryBeforePage) {
        this.isDestoryBeforePage = isDestoryBeforePage;
    }

    public void setJumpParameter(String jumpParameter) {
        this.jumpParameter = jumpParameter;
    }

    public void setJumpParameterByMap(HashMap map) {
        jumpParameter = JSON.toJSONString(map);
    }

    public void setSaveDataKey(String saveDataKey) {
        this.saveDataKey = saveDataKey;
    }
}
