package com.dortefen.csminelib.bean

/**
 * One environment row of the domain switch: the domain (or "Release"/"Debug"), whether it is the
 * one in use, and whether it is built in (true) or a domain the user saved (false).
 */
class DynamicDomainModel(val domain: String, var isChecked: Boolean, val isDefault: Boolean)
