/*
 * Serializable supply description with demand and supply counts, defaulting to empty and zero.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class SupplyAreModel(
    var supplyDesc: String = "",
    var demandNum: Int = 0,
    var supplyNum: Int = 0
) : Serializable
