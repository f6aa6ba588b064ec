/*
 * Computes a local timestamp by adding a timezone offset to the current UTC epoch time, taken
 * either from a user's stored offset or from an explicit value and unit, and classifies such a
 * timestamp as night or day. The clock is read when each upstream item arrives, not at
 * subscription.
 */
package io.zaldara.carrotquestchat.domain.use_cases.user_card

import io.zaldara.carrotquestchat.db.User
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun <T : Any> Observable<T>.getLocalTime(user: User): Observable<Long> {
    return Observable.defer {
        this.flatMap {
            val timeUTC = Date().time
            // The stored offset is read as minutes and truncated to a whole number: "180" gives
            // 10,800,000 ms and "5.5" gives 300,000 ms. An empty string means no offset.
            val offsetInMilliSeconds = if (user.timezoneOffset.isNotEmpty()) "${user.timezoneOffset.toFloat().toInt() * 60 * 1000}".toInt() else 0
            Observable.just(timeUTC + offsetInMilliSeconds)
        }
    }
}

fun <T : Any> Observable<T>.getLocalTime(timezoneOffset: Long, timeUnit: TimeUnit): Observable<Long> {
    return Observable.defer {
        this.flatMap {
            val timeUTC = Date().time
            val offsetInMilliSeconds = timeUnit.toMillis(timezoneOffset)
            Observable.just(timeUTC + offsetInMilliSeconds)
        }
    }
}

fun Observable<User>.getLocalTime(): Observable<Long> {
    return Observable.defer {
        this.flatMap {
            val timeUTC = Date().time
            val offsetInMilliSeconds = if (!it.timezoneOffset.isNullOrEmpty()) "${it.timezoneOffset.toFloat().toInt() * 60 * 1000}".toInt() else 0
            Observable.just(timeUTC + offsetInMilliSeconds)
        }
    }
}

fun Observable<Long>.checkNight(): Observable<Boolean> {
    return Observable.defer {
        this.flatMap {
            val time = Date()
            time.time = it
            val cal = GregorianCalendar.getInstance()
            cal.time = time
            val tzcur: TimeZone = cal.timeZone
            var offset = tzcur.rawOffset
            if (tzcur.inDaylightTime(Date())) {
                offset += tzcur.dstSavings
            }
            // Remove the device's own zone offset so the hour reflects the given local time
            val hrsDelta = -offset / 1000 / 60 / 60
            // Integer division truncates, so a device offset of 5.5 hours shifts the calendar back
            // only 5 hours.
            cal.add(Calendar.HOUR_OF_DAY, hrsDelta)
            val hour = cal.get(Calendar.HOUR_OF_DAY)

            // Hours 9 through 18 count as day, so 18:59 is day while 19:00 and 08:59 are night.
            Observable.just(hour < 9 || hour > 18)
        }
    }
}
