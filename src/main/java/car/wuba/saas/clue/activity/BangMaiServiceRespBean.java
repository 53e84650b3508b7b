/*
 * Help-sell list reply. It adds respData to BaseResult's fields, and respData's one list carries
 * the page's cars.
 */
package car.wuba.saas.clue.activity;

import java.util.List;

import car.wuba.saas.baseRes.BaseResult;

/**
 * Reply of the help-sell car list: one page of the merchants' cars.
 */
public class BangMaiServiceRespBean extends BaseResult {

    private RespData respData;

    public RespData getRespData() {
        return respData;
    }

    public void setRespData(RespData respData) {
        this.respData = respData;
    }

    public static class RespData {
        /**
         * Stays null until it is set, so readers must handle a reply without a list.
         */
        private List<BangMaiServiceBean> merchantsCarSourceItemInfos;

        public List<BangMaiServiceBean> getMerchantsCarSourceItemInfos() {
            return merchantsCarSourceItemInfos;
        }

        public void setMerchantsCarSourceItemInfos(List<BangMaiServiceBean> merchantsCarSourceItemInfos) {
            this.merchantsCarSourceItemInfos = merchantsCarSourceItemInfos;
        }
    }
}
