/*
 * Holds one coupon's redeem code, price and id as plain strings; the constructor sets all three,
 * and setCouponId is the only way to change a value afterwards.
 */
package car.wuba.saas.clue.bean.message;

public class CouponMessage {

    private String reDeemCode; //代金券兑换码

    private String couponPrice;  //代金券价值

    private String couponId;  //代金券id

    public CouponMessage(String reDeemCode, String couponPrice, String couponId) {
        this.reDeemCode = reDeemCode;
        this.couponPrice = couponPrice;
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getReDeemCode() {
        return reDeemCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
