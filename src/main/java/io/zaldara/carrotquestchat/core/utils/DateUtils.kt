/*
 * Date helpers: shifting a Date in place by a count of time units, and formatting a time of day as
 * HH:mm or h:mm a according to the device's 24-hour setting, in the default zone or in GMT.
 */
package io.zaldara.carrotquestchat.core.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Mutates and returns the same Date; Int times Long is computed as Long, e.g. add(2,
 * TimeUnit.MINUTES) adds 2 * 60000 = 120000 ms.
 */
internal fun Date.add(value: Int, units: TimeUnit = TimeUnit.SECONDS): Date {
    this.time = this.time + value * when (units) {
        TimeUnit.MILLISECONDS -> MILLISECONDS
        TimeUnit.SECONDS -> SECOND
        TimeUnit.MINUTES -> MINUTE
        TimeUnit.HOURS -> HOUR
        TimeUnit.DAYS -> DAY
        else -> throw IllegalStateException("invalid units")
    }
    return this
}

fun convertDateToTimeString(date: Date, context: Context): String {
    return (if (DateFormat.is24HourFormat(context)) {
        SimpleDateFormat("HH:mm", Locale.getDefault())
    } else {
        SimpleDateFormat("h:mm a", Locale.getDefault())
    }).format(date)
}

fun convertDateWithTimeZoneToTimeString(date: Date, context: Context): String {
    val format: SimpleDateFormat = ( if (DateFormat.is24HourFormat(context)) {
        SimpleDateFormat("HH:mm", Locale.getDefault())
    } else {
        SimpleDateFormat("h:mm a", Locale.getDefault())
    })
    // Formats in GMT, so the clock time shown is the UTC value rather than local time.
    format.timeZone = TimeZone.getTimeZone("gmt")
    return format.format(date)
}

/**
 * Milliseconds per unit, each built on the previous: DAY = 24 * 60 * 60 * 1000 = 86400000.
 */
private val MILLISECONDS: Long = 1
private val SECOND = 1000 * MILLISECONDS
private val MINUTE = 60 * SECOND
private val HOUR = 60 * MINUTE
private val DAY = 24 * HOUR
