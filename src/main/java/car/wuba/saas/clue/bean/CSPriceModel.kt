/*
 * Serializable mutable record of one priced entry: code, title, value, link and description.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

// 车商品牌车价格的model
data class CSPriceModel(var code: String, var title: String, var value: String, var url: String, var desc: String) : Serializable{

    constructor() : this("", "", "", "", "")
}
