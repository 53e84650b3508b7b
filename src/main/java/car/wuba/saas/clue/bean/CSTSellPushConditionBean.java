/*
 * Holds the server reply that lists the buy-request push conditions: a code, an error message and
 * the RespData entries. The list starts empty, so a reply without respData yields an empty list
 * unless the setter is handed null. RespData is Serializable so the whole bean can be serialized.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Push conditions of buy-request (求购) leads; kept in the saved state, hence Serializable.
 */
public class CSTSellPushConditionBean implements Serializable {

    private int respCode;
    private String errMsg;
    /**
     * Non-null by default; setRespData can replace it with null.
     */
    private List<RespData> respData = new ArrayList<>();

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

    public List<RespData> getRespData() {
        return respData;
    }

    public void setRespData(List<RespData> respData) {
        this.respData = respData;
    }

    /**
     * One condition. State 1 pushes, 2 is paused.
     */
    public static class RespData implements Serializable {
        /**
         * The condition's identifier; the car-sourcing bean calls its identifier id.
         */
        private String propertiesId;
        /**
         * The codes are the reverse of CSTBuyPushConditionBean's, where 0 pushes; the unset
         * default 0 matches neither value listed here.
         */
        private int state;
        private String brand;
        private String cityName;
        /**
         * Held as text; no range format is parsed in this bean.
         */
        private String price;
        /**
         * Reads 0 when never set.
         */
        private int pushCount;

        public String getPropertiesId() {
            return propertiesId;
        }

        public void setPropertiesId(String propertiesId) {
            this.propertiesId = propertiesId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPushCount() {
            return pushCount;
        }

        public void setPushCount(int pushCount) {
            this.pushCount = pushCount;
        }
    }
}
