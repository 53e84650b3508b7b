/*
 * Maps the image verify code answer to a bean: respCode, errMsg and a nested respData holding the
 * picture URL, all with plain getters and setters.
 */
package car.wuba.saas.component.view.bean;

/**
 * 取图片验证码接口的返回：respCode 0 成功，respData.validCodeUrl 为验证码图片地址
 */
public class ImageVerifyResultBean {

    private int respCode;
    private String errMsg;
    /**
     * Null until set, so check it before reading validCodeUrl.
     */
    private RespData respData;

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public RespData getRespData() {
        return respData;
    }

    public void setRespData(RespData respData) {
        this.respData = respData;
    }

    public static class RespData {
        /**
         * Picture address to load; it is not checked here.
         */
        private String validCodeUrl;

        public String getValidCodeUrl() {
            return validCodeUrl;
        }

        public void setValidCodeUrl(String validCodeUrl) {
            this.validCodeUrl = validCodeUrl;
        }
    }
}
