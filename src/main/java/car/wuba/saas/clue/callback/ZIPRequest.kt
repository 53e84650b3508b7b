/*
 * Zip combiner that merges a same-series list response and a same-price list response into titled
 * recommendation groups. It removes the car whose infoId is being viewed, and it leaves out a
 * group that ends up empty.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.shouche.bean.ShouCheListBean

import rx.functions.Func2

class ZIPRequest(val infoId: String) : Func2<ShouCheListBean, ShouCheListBean, List<RecommendItemModel>> {
    override fun call(sameBrand: ShouCheListBean?, samePrice: ShouCheListBean?): List<RecommendItemModel> {
        val recommendItemModels = mutableListOf<RecommendItemModel>()
        // A null bean, respData or list yields null here, which isNullOrEmpty treats like an empty
        // list.
        val sameBandShouCheListBean = sameBrand?.respData?.list?.filter { it.infoId != infoId }
        if (!sameBandShouCheListBean.isNullOrEmpty()) {
            recommendItemModels.add(RecommendItemModel("同车系", sameBandShouCheListBean))
        }
        val samePriceShouCheListBean = samePrice?.respData?.list?.filter { it.infoId != infoId }
        if (!samePriceShouCheListBean.isNullOrEmpty()) {
            recommendItemModels.add(RecommendItemModel("同价位", samePriceShouCheListBean))
        }
        // The same-series group always comes before the same-price group; the list may be empty
        // but is never null.
        return recommendItemModels
    }

}
