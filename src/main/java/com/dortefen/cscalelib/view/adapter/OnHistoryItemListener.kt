/*
 * Callbacks from the search history row: a chosen keyword, or history cleared.
 */
package com.dortefen.cscalelib.view.adapter

interface OnHistoryItemListener {
    fun onKeySelected(key: String)
    fun onClearHistory()
}
