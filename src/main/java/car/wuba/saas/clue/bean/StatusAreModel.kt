/*
 * Serializable wrapper around a mutable list of basic info items, empty by default.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class StatusAreModel(
    var dataArray: MutableList<BasicInfoItemModel> = mutableListOf()
) : Serializable
