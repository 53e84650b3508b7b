/*
 * Formats millisecond values as text, either as a calendar date or as a duration. time2Day reads
 * the year of the given moment and of now through calendarGetField, then picks a month-day pattern
 * for this year or a full pattern with the year. time2HMS splits a duration into hours, minutes
 * and seconds with the SECOND, MINUTE and HOUR constants and pads each part. Both date formatters
 * are created lazily on first use and then shared by every call.
 */
package com.dortefen.cscalelib.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * 获取时间某个字段的值
     *
     * @param field 获取某个字 Calendar.YEAR <br></br>
     * Calendar.MONTH <br></br>
     * Calendar.DAY_OF_MONTH<br></br>
     * Calendar.HOUR_OF_DAY<br></br>
     * @param date  时间<br></br>
     */
    private fun calendarGetField(field: Int, date: Date): Int {
        val calendar = Calendar.getInstance()
        // Stays -1 when setting the date or reading the field throws, so getYear returns -1
        // instead of throwing.
        var fieldValue = -1
        try {
            calendar.time = date
            fieldValue = calendar.get(field)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fieldValue
    }

    private fun checkTimeString(time: Long): String {
        // Pads single-digit values to two digits: 5 gives "05" and 12 gives "12"; larger values
        // are not cut, so 125 stays "125".
        return if (time < 10) "0$time" else time.toString() + ""
    }

    private const val SECOND: Int = 1000
    private const val MINUTE = 60 * SECOND
    private const val HOUR = 60 * MINUTE


    /**
     * 获取日期的年份
     *
     * @param date
     * 日期
     * @return 年
     */
    private fun getYear(date: Date): Int {
        return calendarGetField(Calendar.YEAR, date)
    }

    /**
     * 判断时间是否是今年
     */
    private fun isThisYear(date: Date): Boolean {
        // Both years come from Calendar.getInstance, so whether a date counts as this year depends
        // on the device clock and default time zone.
        val dateP = Date()
        val thisYear = getYear(dateP)
        val thatYear = getYear(date)

        return thisYear == thatYear
    }

    private val simpleDateFormatM: SimpleDateFormat by lazy {
        SimpleDateFormat("MM月dd日HH:mm", Locale.getDefault())
    }

    private val simpleDateFormatY: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.getDefault())
    }

    /**
     * 输入毫秒,返回具体日期
     * 今年的时间不显示年份，其他年份显示年份
     *
     * @param time 毫秒数
     */
    fun time2Day(time: Long): String {
        var date: String
        val day = Date(time)
        // For example, a timestamp from this year prints like "03月05日14:30", and one from another
        // year gets the year in front.
        if (isThisYear(day)) {
            //时间戳的格式
            date = simpleDateFormatM.format(time)
        } else {
            date = simpleDateFormatY.format(time)
        }
        return date
    }

    fun time2HMS(time: Long): String {
        // Negative durations print as all zeros instead of as negative fields.
        if (time < 0) {
            return "00:00:00"
        }
        // Hours are not wrapped at 24. For example, 3723000 ms gives 1 h, then 123000 ms remain
        // for 2 min, then 3000 ms for 3 s, which prints as "01:02:03"; 90000000 ms prints as
        // "25:00:00".
        val hours = time / HOUR
        val minutes = (time % HOUR) / MINUTE
        val seconds = ((time % HOUR) % MINUTE) / SECOND

        return "${checkTimeString(hours)}:${checkTimeString(minutes)}:${checkTimeString(seconds)}"
    }
}
