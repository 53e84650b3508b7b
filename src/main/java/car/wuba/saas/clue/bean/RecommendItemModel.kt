/*
 * Serializable group of car info items under one title, with empty defaults.
 */
package car.wuba.saas.clue.bean

import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import java.io.Serializable

data class RecommendItemModel(
    var title: String = "",
    var list: List<ShouCheListBean.ShouCheCarInfoItemBean> = mutableListOf()
) : Serializable
