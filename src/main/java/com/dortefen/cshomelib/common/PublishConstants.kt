/*
 * Holds the publish-flow type pairs and converts a string code to its integer type through
 * getType.
 */
package com.dortefen.cshomelib.common

/**
 * 发布相关固定值
 */
public object PublishConstants {
    annotation class HomeListNormalTypeTag


    object PublishNormalType {
        const val TYPE_CREATE = 0
        const val TYPE_STRING_CREATE = "cjxs"
        const val TYPE_PUBLISH = 1
        const val TYPE_STRING_PUBLISH = "fbcl"
        const val TYPE_ORDER = 2
        const val TYPE_STRING_ORDER = "dailiren"
    }

    /**
     * Unknown codes default to TYPE_PUBLISH, so getType("abc") returns 1; the publish string
     * itself also reaches that branch.
     */
    fun getType(code: String): Int {
        return when(code) {
            PublishNormalType.TYPE_STRING_CREATE -> PublishNormalType.TYPE_CREATE
            PublishNormalType.TYPE_STRING_ORDER -> PublishNormalType.TYPE_ORDER
            else -> PublishNormalType.TYPE_PUBLISH
        }
    }

}
