/*
 * Holds a mutable list of basic-info rows, empty by default.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class BasicInfoAreModel(
    var dataArray: MutableList<BasicInfoItemModel> = ArrayList()
) : Serializable
