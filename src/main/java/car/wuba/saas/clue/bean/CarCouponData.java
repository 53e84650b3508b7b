/*
 * Describes one wallet coupon: its face value, id, redeem code, expiry and a text describing where
 * it applies. Only money is numeric; the rest are strings kept as received. Serializable, so a
 * coupon can be put in an Intent or in saved state.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * One coupon of the dealer's wallet.
 */
public class CarCouponData implements Serializable {

    /** 面值（元） */
    private int money;
    /**
     * Text identifier of the coupon.
     */
    private String couponId;
    /** 兑换码 */
    private String reDeemCode;
    /** 有效期 */
    private String outDate;
    /** 适用范围的说明文字 */
    private String couPonType;

    /**
     * An int, so face values are whole yuan; a fractional amount cannot be held.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getReDeemCode() {
        return reDeemCode;
    }

    public void setReDeemCode(String reDeemCode) {
        this.reDeemCode = reDeemCode;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getCouPonType() {
        return couPonType;
    }

    public void setCouPonType(String couPonType) {
        this.couPonType = couPonType;
    }
}
