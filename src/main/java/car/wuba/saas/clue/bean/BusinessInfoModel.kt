/*
 * Serializable mutable record of a dealer's name, sale count and link.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

// 车商信息
data class BusinessInfoModel(var businessName: String, var saleCarNum: String, var businessUrl: String) : Serializable {

    constructor() : this("", "", "")
}
