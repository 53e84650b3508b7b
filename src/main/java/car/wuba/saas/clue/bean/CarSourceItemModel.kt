/*
 * Serializable area entry: code and name default to empty, and areaBody stays null unless a
 * constructor supplies it.
 */
package car.wuba.saas.clue.bean

import com.alibaba.fastjson.JSONObject

import java.io.Serializable

class CarSourceItemModel : Serializable {
    var areaCode: String? = ""
    var areaName: String? = ""
    var areaBody: JSONObject? = null  // 包含areaCode ， areaName值 map类型

    constructor()

    /**
     * No constructor sets areaName, so it stays empty unless assigned.
     */
    constructor(areaCode: String) {
        this.areaCode = areaCode
    }

    constructor(areaCode: String, areaBody: JSONObject) {
        this.areaCode = areaCode
        this.areaBody = areaBody
    }
}
