/*
 * Formats a millisecond timestamp with a fixed pattern in the default time zone. Two timestamps
 * count as the same day when their formatted strings match.
 */
package app.util

import app.StringHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

object DateUtils {
    fun formatDate(timeMillis: Long): String {
        // A new SimpleDateFormat is built on each call, so calls share no formatter state.
        val df: DateFormat = SimpleDateFormat(StringHelper.combine ("", ""))
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        return df.format(calendar.time)
    }

    fun isSameDay(time: Long, oldTime: Long): Boolean {
        // Whether this compares calendar days depends entirely on which fields the pattern keeps.
        return formatDate(time) == formatDate(oldTime)
    }
}
