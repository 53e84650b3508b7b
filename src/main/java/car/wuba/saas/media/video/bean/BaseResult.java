package car.wuba.saas.media.video.bean;

import java.io.Serializable;

/**
 * Envelope of the media services' replies: a code, an error message and the data.
 */
public class BaseResult implements Serializable {

    private int respCode;
    private String errMsg;
    private Object respData;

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

    public Object getRespData() {
        return respData;
    }

    public void setRespData(Object respData) {
        this.respData = respData;
    }
}
