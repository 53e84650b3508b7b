/*
 * Formats prices and counts as display text.
 */
package com.dortefen.cscalelib.utils

import java.math.BigDecimal

/**
 * 价格与次数的展示文字
 */
object NumUtils {

    /**
     * 价格（单位万元）展示为“12.5万”，多余的 0 不显示；没有价格时为“--”
     */
    @JvmStatic
    fun getSalePriceCount(price: Double): String {
        if (price <= 0) {
            return "--"
        }
        // For 10.0, stripping gives 1E+1 and toPlainString turns it back into 10, so the label is
        // 10万.
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString() + "万"
    }

    @JvmStatic
    fun getSalePriceCount(price: Int): String {
        return getSalePriceCount(price.toDouble())
    }

    /**
     * 次数超过 99 显示“99+”
     */
    @JvmStatic
    fun getOfferCount(count: Int): String {
        // Negative counts show as 0.
        return if (count > 99) "99+" else count.coerceAtLeast(0).toString()
    }
}
