/*
 * Groups a mutable list of config items with one URL, both empty by default.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class ConfigInfoAreModel(
    var dataArray: MutableList<ConfigInfoItemModel> = mutableListOf(),
    var configurationUrl: String = ""//跳转去查看参数配置
) : Serializable
