/*
 * Serializable row of code, title and value text, each defaulting to an empty string.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class BasicInfoItemModel(
var code: String = "",
var title: String = "",
var value: String = ""
) : Serializable
