/*
 * Pairs an image url with a video url; both are required non-null strings.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class HeaderItemModel(
    var url: String,
    var videoUrl: String
) : Serializable
