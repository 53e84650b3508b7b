/*
 * Holds the coupon request parameters with the defaults shown: state 1, type -1 and a null id. The
 * accessors store and return them without checks.
 */
package car.wuba.saas.clue.bean;

/**
 * 优惠券请求参数
 */
public class CouponRequestVo {
    private int couPonState = 1;//优惠券状态  1 可以用 2 不可以用

    /**
     * The default of -1 matches neither listed type, so a new object carries no coupon type until
     * setCouPonType is called.
     */
    private int couPonType = -1;//优惠券类型  0 商圈 1 竞价
    /** 所需参数，优惠券id */
    private String couponId = null;//优惠券Id

    public int getCouPonState() {
        return couPonState;
    }

    public int getCouPonType() {
        return couPonType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouPonState(int couPonState) {
        this.couPonState = couPonState;
    }

    public void setCouPonType(int couPonType) {
        this.couPonType = couPonType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
