/*
 * Holds the server reply that lists the phones receiving buy-request lead pushes. Its shape
 * matches CSTClueBuyPhoneBean except for the item class. Here the item's identifier is phoneId,
 * where the car-sourcing item uses id, so the two item types are not interchangeable.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Phones that receive the pushes of buy-request (求购) leads; kept in the saved state, hence Serializable.
 */
public class CSTClueSellPhoneBean implements Serializable {

    private int respCode;
    private String errMsg;
    /**
     * Empty rather than null by default; setRespData can still set null.
     */
    private List<CluePhoneItem> respData = new ArrayList<>();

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

    public List<CluePhoneItem> getRespData() {
        return respData;
    }

    public void setRespData(List<CluePhoneItem> respData) {
        this.respData = respData;
    }

    /**
     * Serializable, as the outer bean requires for its list.
     */
    public static class CluePhoneItem implements Serializable {
        private String phone;
        /**
         * Named phoneId, unlike id in CSTClueBuyPhoneBean.PhoneItem.
         */
        private String phoneId;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoneId() {
            return phoneId;
        }

        public void setPhoneId(String phoneId) {
            this.phoneId = phoneId;
        }
    }
}
