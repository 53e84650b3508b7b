/*
 * Pairs a search-history item type with its optional, nullable list of titles.
 */
package com.dortefen.cscalelib.model

data class SaleSearchHistoryBean(
    val itemType: Int,
    val itemTitleList: MutableList<String>?
) {
    companion object {
        val TYPE_VIEW_HISTORY: Int = 1001
    }
}
