/*
 * Extends ResultVo with one CarCaiGouSubListItemResultVo in respData, which holds two counts and a
 * list of CarSellClueListVipVo clue rows.
 */
package car.wuba.saas.clue.bean;

import java.util.ArrayList;

/**
 * 子列表
 */
public class CarCaiGouSubListResultVo extends ResultVo{

    public CarCaiGouSubListItemResultVo respData;


    public CarCaiGouSubListItemResultVo getRespData() {
        return respData;
    }

    public void setRespData(CarCaiGouSubListItemResultVo respData) {
        this.respData = respData;
    }


    /**
     * This is a non-static inner class, so creating one needs an enclosing
     * CarCaiGouSubListResultVo instance. Both counts are kept as strings and never parsed here, so
     * any number check falls to the caller.
     */
    public class CarCaiGouSubListItemResultVo{
        private String consumeCount;
        private ArrayList<CarSellClueListVipVo> result;
        private String tcCount;

        public String getConsumeCount() {
            return consumeCount;
        }

        public ArrayList<CarSellClueListVipVo> getResult() {
            return result;
        }

        public String getTcCount() {
            return tcCount;
        }

        public void setConsumeCount(String consumeCount) {
            this.consumeCount = consumeCount;
        }

        public void setResult(ArrayList<CarSellClueListVipVo> result) {
            this.result = result;
        }

        public void setTcCount(String tcCount) {
            this.tcCount = tcCount;
        }
    }
}
