/*
 * Lets a type supply the title string for a tab.
 */
package com.dortefen.cscalelib.widget

interface TabTitleItem {
	
	val tabTitle: String
}
