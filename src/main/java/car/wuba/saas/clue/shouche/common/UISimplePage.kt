/*
 * Lists the pages UISimpleActivity can show, each pairing an integer value, a title string
 * resource and the fragment class to instantiate.
 */
package car.wuba.saas.clue.shouche.common

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.fragment.ShouCheMainFragment

enum class UISimplePage(value: Int, title: Int, clz: Class<*>?) {
    ShouCheMainPage(1, R.string.shouche_main_page, ShouCheMainFragment::class.java);

    val clz: Class<*>?
    val title: Int
    val value: Int

    init {
        this.clz = clz
        this.title = title
        this.value = value
    }

    companion object {
        /**
         * Scans all entries in declaration order and returns the first match, or null when no
         * entry has that value.
         */
        fun getPageByValue(value: Int): UISimplePage? {
            for (page in UISimplePage.values()) {
                if (page.value == value) return page
            }
            return null
        }
    }

}
