/*
 * Holds the server reply that lists the dealer's car-sourcing push conditions: a code, an error
 * message and the RespData entries. The list starts empty rather than null, so a reply without
 * respData still yields an empty list unless the setter is handed null. The nested class is
 * Serializable as well, which serializing the outer bean requires.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Push conditions of car-sourcing (收车) leads; kept in the saved state, hence Serializable.
 */
public class CSTBuyPushConditionBean implements Serializable {

    /**
     * This bean carries its own code and message fields instead of extending ResultVo.
     */
    private int respCode;
    private String errMsg;
    /**
     * Non-null by default; setRespData can still replace it with null.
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

    /**
     * Stores the given reference as is, null included.
     */
    public void setRespData(List<RespData> respData) {
        this.respData = respData;
    }

    /**
     * One condition. State 0 pushes, 1 is paused. Price, mileage and age are "min_max" values.
     */
    public static class RespData implements Serializable {
        /**
         * Text identifier of the condition.
         */
        private String id;
        /**
         * These codes differ from CSTSellPushConditionBean, where 1 pushes and 2 pauses, so one
         * state check cannot serve both beans.
         */
        private int state;
        private String cityName;
        private String brandName;
        private String chexiName;
        /**
         * A "min_max" range such as "5_10", which splits at the underscore into 5 and 10; it is
         * held as text and not parsed here.
         */
        private String price;
        private String rundistance;
        private String year;
        /**
         * Reads 0 when never set.
         */
        private int count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getChexiName() {
            return chexiName;
        }

        public void setChexiName(String chexiName) {
            this.chexiName = chexiName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRundistance() {
            return rundistance;
        }

        public void setRundistance(String rundistance) {
            this.rundistance = rundistance;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
