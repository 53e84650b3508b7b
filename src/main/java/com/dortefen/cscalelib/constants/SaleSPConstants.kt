/*
 * Holds the storage key under which the sale search history is kept.
 */
package com.dortefen.cscalelib.constants

object SaleSPConstants {
    // 搜索历史
    const val SEARCH_HISTORY = "sale_search_history"
}
