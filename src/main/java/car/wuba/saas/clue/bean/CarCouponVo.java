/*
 * Holds one page of CarCouponData coupons in a ResultVo reply.
 */
package car.wuba.saas.clue.bean;

import java.util.ArrayList;

/**
 * One page of coupons.
 */
public class CarCouponVo extends ResultVo {

    private ArrayList<CarCouponData> respData = new ArrayList<>();

    public ArrayList<CarCouponData> getRespData() {
        return respData;
    }

    public void setRespData(ArrayList<CarCouponData> respData) {
        // Null becomes a new empty list; with the empty default, getRespData never returns null.
        this.respData = respData == null ? new ArrayList<CarCouponData>() : respData;
    }
}
