/*
 * Serializable page of bid records with page number, total count and last-page and clear flags.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class BidInfoModel(
var dataList: MutableList<BidInfoItemModel> = ArrayList(),
var lastPage: Boolean = true,
var pageNum: Int = 0,
var totalCount: Int = 0,
var needClear: Boolean = false
) : Serializable
