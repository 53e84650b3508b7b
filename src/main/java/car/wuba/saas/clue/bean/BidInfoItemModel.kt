/*
 * Serializable bid record whose prices and time are text; only offerUid is numeric and defaults to
 * zero.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class BidInfoItemModel(
var merchantUid: String = "",
var offerPrice: String = "",
var addTime: String = "",
var offerUid: Long = 0,
var price: String = "",
var id: String = "",
var userName: String = "",
var infoId: String = ""
) : Serializable
