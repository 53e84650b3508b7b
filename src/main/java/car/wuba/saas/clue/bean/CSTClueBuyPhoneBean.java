/*
 * Holds the server reply that lists the phones receiving car-sourcing lead pushes; each PhoneItem
 * is a number with its id. CSTClueSettingBuyPhoneAdapter shows these items and passes both fields
 * to its listener when a row's delete is tapped.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Phones that receive the pushes of car-sourcing (收车) leads; kept in the saved state, hence Serializable.
 */
public class CSTClueBuyPhoneBean implements Serializable {

    private int respCode;
    private String errMsg;
    /**
     * Empty rather than null by default; only setRespData can make it null.
     */
    private List<PhoneItem> respData = new ArrayList<>();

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

    public List<PhoneItem> getRespData() {
        return respData;
    }

    public void setRespData(List<PhoneItem> respData) {
        this.respData = respData;
    }

    /**
     * Serializable, so the outer bean's list of items can be serialized.
     */
    public static class PhoneItem implements Serializable {
        private String phone;
        /**
         * Sent along with the phone when the row's delete is tapped.
         */
        private String id;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
