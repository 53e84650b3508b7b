/*
 * Extends ResultVo with a public respData list of CarSellClueListVipVo rows, also reachable
 * through the getter and setter.
 */
package car.wuba.saas.clue.bean;

import java.util.ArrayList;

/**
 * vip线索列表
 */
public class CarSellClueVipVo extends ResultVo {
    public ArrayList<CarSellClueListVipVo> respData;

    public ArrayList<CarSellClueListVipVo> getRespData() {
        return respData;
    }

    public void setRespData(ArrayList<CarSellClueListVipVo> respData) {
        this.respData = respData;
    }
}
