/*
 * Picks a time-of-day greeting and appends a suffix, "~" by default. All band boundaries are
 * parsed lazily with one shared "HH:mm" format. The current time is reduced to that same format
 * before comparing, so only hour and minute count. Bands are tested in order with inclusive ends,
 * and any time outside them falls to the evening greeting.
 */
package com.dortefen.csbaselib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object GreetUtils {

    /**
     * Both the boundaries and the current time are parsed through this one format, so they all
     * share the same base date and compare by time of day alone.
     */
    private val mSimpleDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("HH:mm", Locale.getDefault())
    }

    private val earlyMorningBeginTime by lazy {
        mSimpleDateFormat.parse("6:01")
    }
    private val earlyMorningEndTime by lazy {
        mSimpleDateFormat.parse("8:00")
    }
    private val morningBeginTime by lazy {
        mSimpleDateFormat.parse(
            "8:01"
        )
    }
    private val morningEndTime by lazy {
        mSimpleDateFormat.parse(
            "11:00"
        )
    }
    private val noonBeginTime by lazy {
        mSimpleDateFormat.parse(
            "11:01"
        )
    }
    private val noonEndTime by lazy {
        mSimpleDateFormat.parse(
            "13:00"
        )
    }
    private val afternoonBeginTime by lazy {
        mSimpleDateFormat.parse(
            "13:01"
        )
    }
    private val afternoonEndTime by lazy {
        mSimpleDateFormat.parse(
            "19:00"
        )
    }

    fun getGreetContent(): String {
        return getGreetContent("~")
    }

    fun getGreetContent(suffix: String): String {
        // Round-trip through "HH:mm" so only the time of day is compared
        val presentTime: Date = mSimpleDateFormat.parse(mSimpleDateFormat.format(Date()))
        // Because times hold whole minutes, 8:00 and 8:01 leave no gap; for example, 7:30 gets the
        // early-morning greeting, while 0:00 to 6:00 and 19:01 to 23:59 reach else.
        return when {
            presentTime in earlyMorningBeginTime..earlyMorningEndTime -> {
                "早上好$suffix"
            }
            presentTime in morningBeginTime..morningEndTime -> {
                "上午好$suffix"
            }
            presentTime in noonBeginTime..noonEndTime -> {
                "中午好$suffix"
            }
            presentTime in afternoonBeginTime..afternoonEndTime -> {
                "下午好$suffix"
            }
            else -> {
                "晚上好$suffix"
            }
        }
    }

}
