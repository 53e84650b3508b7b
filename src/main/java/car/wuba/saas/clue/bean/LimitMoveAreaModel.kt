/*
 * Serializable pair of a click URL and a limit result, both defaulting empty.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class LimitMoveAreaModel(
    var clickUrl: String = "",
    var limitResult: String = ""
) : Serializable
