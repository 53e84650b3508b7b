/*
 * Holds one page of pushed leads in a ResultVo reply. Unlike the list replies with empty defaults,
 * respData stays null when never set, so callers must check it before iterating. The nested lead
 * class is not Serializable, unlike the lead beans kept in saved state.
 */
package car.wuba.saas.clue.bean;

import java.util.List;

/**
 * One page of the leads pushed for the dealer's subscription conditions.
 */
public class CarCollectSubscribeBean extends ResultVo {

    /**
     * Has no empty default, so null means no list was set.
     */
    private List<CarCollectClueBean> respData;

    public List<CarCollectClueBean> getRespData() {
        return respData;
    }

    public void setRespData(List<CarCollectClueBean> respData) {
        this.respData = respData;
    }

    /**
     * One pushed lead: the car, where, its price, the seller and when it was sent.
     */
    public static class CarCollectClueBean {
        /**
         * Text identifier of the pushed lead.
         */
        private String clueId;
        private String title;
        private String cityName;
        /**
         * Price as text, with no unit added in this bean.
         */
        private String price;
        private String linkman;
        private String phone;
        /**
         * Send time as text; not parsed here.
         */
        private String sendTime;

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }
    }
}
