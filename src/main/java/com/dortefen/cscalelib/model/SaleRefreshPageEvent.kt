/*
 * Event carrying the list tab to refresh; index simply returns refreshType.
 */
package com.dortefen.cscalelib.model

/**
 * 通知拍卖列表刷新某一页：refreshType 即要刷新的页签（0报价中、1竞价中、2等待成交、3未成交）
 */
class SaleRefreshPageEvent(val refreshType: Int) {
    val index: Int
        get() = refreshType
}
