/*
 * Reads and writes the search history as a JSON array of FilterParams in shared preferences,
 * newest first. saveHistory reads the same stored list that getSearchHistory returns, moves the
 * new entry to the front and writes the list back.
 */
package car.wuba.saas.clue.shouche.common

import android.content.Context

import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.tools.SharedPreferencesUtil

import com.alibaba.fastjson.JSON

class SPUtils {
    companion object {

        fun getSearchHistory(context: Context): MutableList<FilterParams> {
            return JSON.parseArray(
                SharedPreferencesUtil.getInstance(context).getString(
                    CommonConstants.SHOUCHE_SEARCH_HISTORY,
                    "[]"
                ), FilterParams::class.java
            )
        }

        fun saveHistory(context: Context, filterParams: FilterParams) {
            val history: MutableList<FilterParams> = JSON.parseArray(
                SharedPreferencesUtil.getInstance(context).getString(
                    CommonConstants.SHOUCHE_SEARCH_HISTORY,
                    "[]"
                ), FilterParams::class.java
            )

            // Entries match when their JSON strings are equal, and only the first match is
            // removed; the break leaves the loop right after the removal, before the iterator is
            // used again.
            for (historyParams in history) {
                if (JSON.toJSONString(historyParams) == JSON.toJSONString(filterParams)) {
                    history.remove(historyParams)
                    break
                }
            }
            history.add(0, filterParams)

            // At most ten entries are stored and one is added, so the list can reach eleven;
            // dropping the last entry keeps the ten newest.
            if (history.size > 10) {
                history.removeAt(history.size - 1)
            }

            SharedPreferencesUtil.getInstance(context).setString(
                CommonConstants.SHOUCHE_SEARCH_HISTORY,
                JSON.toJSONString(history)
            )
        }
    }
}
