/*
 * Serializable recommendation data: two strings and a mutable list of titled groups, all empty by
 * default.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class RecommendModel(
    var sameBrand: String = "",
    var samePrice: String = "",
    var recommendList: MutableList<RecommendItemModel> = mutableListOf()
) : Serializable
