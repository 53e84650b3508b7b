package car.wuba.saas.baseRes;

/**
 * Common envelope of the server's replies: respCode (0 = success) and errMsg. Replies with data
 * extend it and add their own respData.
 */
public class BaseResult {

    private int respCode;

    private String errMsg;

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

    /**
     * Same as getRespCode.
     */
    public int getCode() {
        return respCode;
    }

    /**
     * Same as getErrMsg.
     */
    public String getMsg() {
        return errMsg;
    }
}
