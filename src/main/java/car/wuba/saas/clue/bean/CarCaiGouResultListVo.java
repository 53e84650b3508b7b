/*
 * Extends ResultVo with a public respData list of CarCaiGouResultVo entries, which the getter and
 * setter also expose.
 */
package car.wuba.saas.clue.bean;

import java.util.ArrayList;

/**
 * 采购线索列表
 */
public class CarCaiGouResultListVo  extends ResultVo{
    public ArrayList<CarCaiGouResultVo> respData;

    public ArrayList<CarCaiGouResultVo> getRespData() {
        return respData;
    }

    public void setRespData(ArrayList<CarCaiGouResultVo> respData) {
        this.respData = respData;
    }
}
