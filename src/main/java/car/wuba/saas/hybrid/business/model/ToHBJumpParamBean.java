/*
 * Holds the parameters for a jump into a hybrid page as a serializable bean. HybridBusinessService
 * has fastjson fill it from a JSON query string. The router then reads its url, title,
 * jumpParameter map and isDestoryBeforePage flag to choose which page to open.
 */
package car.wuba.saas.hybrid.business.model;

import java.io.Serializable;
import java.util.HashMap;

public class ToHBJumpParamBean  implements Serializable{


    /**
     * jumpparameter : 跳转参数
     * destpageparams : 跳转页参数
     * title : 页面标题
     * url : 页面传参url
     * callback : 跳转页的回调
     */

    private String title;
    /**
     * Key-value pairs for the jump. When the router finds the isNewContainer key with value "0"
     * here, it sends the whole map on as a JSON string.
     */
    private HashMap<String, String> jumpParameter;
    private String callback;
    private String url;
    private String saveDataContent;
    private String saveDataKey;
    private HashMap<String, String> destPageParams;
    /**
     * The router only checks whether this equals 1. When it does, the router puts "1" under the
     * isDestoryBeforePage key in the jump parameters.
     */
    private int isDestoryBeforePage;
    /**
     * Starts at -1 and keeps that value when the parsed JSON has no requestCode.
     */
    private int requestCode = -1;

    public String getTitle() {
        return title;
    }

    public HashMap<String, String> getJumpParameter() {
        return jumpParameter;
    }

    public String getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getDestPageParams() {
        return destPageParams;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJumpParameter(HashMap<String, String> jumpParameter) {
        this.jumpParameter = jumpParameter;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestPageParams(HashMap<String, String> destPageParams) {
        this.destPageParams = destPageParams;
    }

    public int getIsDestoryBeforePage() {
        return isDestoryBeforePage;
    }

    public void setIsDestoryBeforePage(int isDestoryBeforePage) {
        this.isDestoryBeforePage = isDestoryBeforePage;
    }

    public void setSaveDataContent(String saveDataContent) {
        this.saveDataContent = saveDataContent;
    }

    public String getSaveDataContent() {
        return saveDataContent;
    }

    public void setSaveDataKey(String saveDataKey) {
        this.saveDataKey = saveDataKey;
    }

    public String getSaveDataKey() {
        return saveDataKey;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
