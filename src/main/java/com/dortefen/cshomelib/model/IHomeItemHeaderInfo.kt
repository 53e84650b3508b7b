/*
 * Contract for home list header items: a title, a count and a click URL.
 */
package com.dortefen.cshomelib.model

interface IHomeItemHeaderInfo {
    val title: String
    val count: Int
    val clickUrl: String
}
