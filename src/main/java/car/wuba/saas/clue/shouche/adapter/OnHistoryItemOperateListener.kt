/*
 * Callback for the history row: clear all history, or pick one saved filter.
 */
package car.wuba.saas.clue.shouche.adapter

import car.wuba.saas.clue.shouche.bean.FilterParams

interface OnHistoryItemOperateListener {
    fun onCleanHistory()

    fun onKeySelected(filterParams: FilterParams)
}
