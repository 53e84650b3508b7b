package com.dortefen.csminelib.bean

/**
 * One row of the settings list: a title, an optional description on the right (a version, the
 * cache size, the filing number) and whether the row opens something when tapped.
 */
class FuncItemBean(val title: String, val desc: String?, val isClickAble: Boolean)
