/*
 * Holds the preferences key under which the search history list is stored.
 */
package car.wuba.saas.clue.shouche.common

class CommonConstants {
    companion object {
        val SHOUCHE_SEARCH_HISTORY = "shouche_search_history"
    }
}
