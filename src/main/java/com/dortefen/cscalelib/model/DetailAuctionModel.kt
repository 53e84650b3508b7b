/*
 * Holds one detail-page row's text, optional jump URL and arrow flag.
 */
package com.dortefen.cscalelib.model

data class DetailAuctionModel(
    var title: String = "",
    var content: String = "",
    var jumpUrl: String = "",
    var showArrow : Boolean = false,
)
