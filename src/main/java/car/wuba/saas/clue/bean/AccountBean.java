package car.wuba.saas.clue.bean;

/**
 * Reply of the remaining quick-publish count; respData holds the number as text.
 */
public class AccountBean extends ResultVo {

    private String respData;

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
