/*
 * Pairs each new home page section's integer list type with its string code, and getType converts
 * a string code back to the integer.
 */
package com.dortefen.cshomelib.common

/**
 * 新主页固定值
 */
public object NewHomeConstants {
    annotation class HomeListNormalTypeTag


    object HomeListNormalType {
        const val TYPE_PURCHASE = 0
        const val TYPE_STRING_PURCHASE = "cgtj"
        const val TYPE_RETAIL = 1
        const val TYPE_STRING_RETAIL = "lstj"
        const val TYPE_SALE = 2
        const val TYPE_STRING_SALE = "pmtj"
        const val TYPE_ADDED = 3
        const val TYPE_STRING_ADDED = "zzfw"
    }

    /**
     * Any unmatched code falls through to TYPE_ADDED, the added-service string and unknown values
     * alike, so getType("xyz") returns 3.
     */
    fun getType(code: String): Int {
        return when(code) {
            HomeListNormalType.TYPE_STRING_PURCHASE -> HomeListNormalType.TYPE_PURCHASE
            HomeListNormalType.TYPE_STRING_RETAIL -> HomeListNormalType.TYPE_RETAIL
            HomeListNormalType.TYPE_STRING_SALE -> HomeListNormalType.TYPE_SALE
            else -> HomeListNormalType.TYPE_ADDED
        }
    }

}
