/*
 * Carries what a dialog returns to its page: the callback and alertType that identify the request,
 * the click that was made, and a result holding a code and a data string. Each field goes through
 * plain getters and setters with no defaults.
 */
package car.wuba.saas.component.response;

/**
 * Description:弹窗组件点击后回给页面的结果，序列化成 json 作为页面 callback 的参数
 * <br>{"callback":"cb","alertType":"dialog","click":"confirm","result":{"code":0,"data":"..."}}
 */
public class HBCptResponse {

    private String callback;
    private String alertType;
    /**
     * Name of the button action taken, for example "confirm" as in the class doc.
     */
    private String click;
    private HybridResult result;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public HybridResult getResult() {
        return result;
    }

    public void setResult(HybridResult result) {
        this.result = result;
    }

    public static class HybridResult {
        /**
         * 0: 成功、-1: 失败或取消
         */
        private int code;
        /**
         * Payload kept as a string, so structured data travels as JSON text inside the outer JSON.
         */
        private String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
