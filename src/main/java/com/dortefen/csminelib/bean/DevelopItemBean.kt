package com.dortefen.csminelib.bean

/**
 * One row of the developer options list. A row with a clickUrl is a link opened through the
 * router; any other row is an on/off switch stored as a boolean preference under spKey.
 */
class DevelopItemBean(val title: String, val spKey: String, val clickUrl: String? = null)
