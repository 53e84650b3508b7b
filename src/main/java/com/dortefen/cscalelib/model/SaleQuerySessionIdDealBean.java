package com.dortefen.cscalelib.model;

import com.dortefen.csbaselib.model.BaseData;

/**
 * 拍卖长链接会话的应答，只用到 code 与 msg
 */
public class SaleQuerySessionIdDealBean extends BaseData {
}
