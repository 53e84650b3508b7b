package com.dortefen.cscalelib.model

/**
 * 拍卖列表切换页签后，当前页签对应的搜索类型（3报价中、4竞价中、5等待成交、6未成交）
 */
class SaleChangeFragmentEvent(val searchType: Int)
