/*
 * Adds a String? extension that turns null into an empty string.
 */
package com.dortefen.cscalelib.utils

/**
 * 用于处理简单的转换逻辑
 */
fun String?.nullToEmpty(): String {
    return if (this == null) {
        ""
    } else {
        this
    }
}
