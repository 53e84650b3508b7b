/*
 * Holds one config entry, an icon string and a title, both defaulting empty.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class ConfigInfoItemModel(

    var configImg: String = "", //资源图标

    var configTitle: String = ""

) : Serializable
