/*
 * Extends ResultVo and also holds a nested instance of itself in respData. The balance values are
 * then read from the inner object, while the outer one serves as the response envelope. Coin
 * counts are ints, the gift amount is a double and the zhb amount is a string.
 */
package car.wuba.saas.clue.bean;

import java.util.ArrayList;

/**
 * 商家报价界面余额相关信息
 */
public class GetBalanceResultVo extends ResultVo {

    /* 赠币金额*/
    private double gift;

    /* 是用户是否是vip用户 0.1*/
    private int isVip;

    /*  折抵券数组 */
    ArrayList<CarCouponData> coupons;

    /**
     * The field has the class's own type, so getters on the outer object return defaults (0, 0.0
     * or null) unless they were set there too. Read the values through getRespData().
     */
    private GetBalanceResultVo respData;

    /* 车推币数量*/
    private int result;

    /* 推推币数量*/
    private int tc;

    /*转转币数量*/
    private String zhb;

    /**
     * coupons has no access modifier, so classes in this package can also reach the list directly,
     * besides this getter.
     */
    public ArrayList<CarCouponData> getCoupons() {
        return coupons;
    }

    public double getGift() {
        return gift;
    }

    public int getIsVip() {
        return isVip;
    }

    public GetBalanceResultVo getRespData() {
        return respData;
    }

    public int getResult() {
        return result;
    }

    public int getTc() {
        return tc;
    }

    /**
     * zhb is returned as text. Unlike result and tc, it is not numeric here, so callers must parse
     * it.
     */
    public String getZhb() {
        return zhb;
    }

    public void setCoupons(ArrayList<CarCouponData> coupons) {
        this.coupons = coupons;
    }

    public void setGift(double gift) {
        this.gift = gift;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setRespData(GetBalanceResultVo respData) {
        this.respData = respData;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public void setZhb(String zhb) {
        this.zhb = zhb;
    }
}
