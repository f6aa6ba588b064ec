/*
 * Builds the text shown for a company's working schedule from the stored settings. Each work day
 * entry becomes a localized day label followed by its start and end time, formatted in 24-hour or
 * 12-hour style as the device is set. Entries are joined with commas, and the list ends with a
 * period. The schedule's time zone name is returned next to the text, or an empty string when it
 * is null.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings

import android.content.Context
import android.text.format.DateFormat

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.domain.entities.app_settings.SettingsEntity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getWorkDaysStr(settingsEntity: SettingsEntity, context: Context): Pair<String, String> {
    val schedule = settingsEntity.companySchedule
    val workDaysStr = StringBuilder()
    // With no work days the text stays empty, but the time zone is still returned.
    if (schedule.workDays.isNotEmpty()) {
        for (i in 0 until schedule.workDays.size) {
            // The destructuring depends on the declaration order of the entry's first three
            // properties.
            val (startTimeInMinutes, endTimeInMinutes, nameOfDay) = schedule.workDays[i]
            // A name that matches none of these still gets its times appended, only without a
            // label.
            when {
                "workdays".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.workdays_abbreviation))
                "weekend".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.weekend_abbreviation))
                "everyday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.everyday_abbreviation))
                "monday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.monday))
                "tuesday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.tuesday))
                "wednesday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.wednesday))
                "thursday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.thursday))
                "friday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.friday))
                "saturday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.saturday))
                "sunday".equals(nameOfDay, true) ->
                    workDaysStr.append(context.getString(R.string.sunday))
            }
            val current = Date()
            // Only the hour and minute matter, since just the time is formatted. Date is lenient,
            // so 1440 minutes rolls over and prints as 00:00.
            val startTime = Date(current.year, current.month, current.day, startTimeInMinutes / 60, startTimeInMinutes % 60)
            val endTime = Date(current.year, current.month, current.day, endTimeInMinutes / 60, endTimeInMinutes % 60)
            // The format follows the device's 24-hour setting, e.g. 540 prints as "09:00" or as
            // "09:00 AM".
            val timeFormat = if (DateFormat.is24HourFormat(context)) {
                SimpleDateFormat("HH:mm", Locale.getDefault())
            } else {
                SimpleDateFormat("hh:mm a", Locale.getDefault())
            }
            workDaysStr.append(": ${timeFormat.format(startTime)} - ${timeFormat.format(endTime)}")
            // Entries Monday 540–1080 and Friday 600–960 in 24-hour style give "<monday>: 09:00 -
            // 18:00, <friday>: 10:00 - 16:00.", with the labels taken from resources.
            if (i == schedule.workDays.size - 1) {
                workDaysStr.append(".")
            } else {
                workDaysStr.append(", ")
            }
        }
    }
    val workTimeZoneShortName = schedule.timezone ?: ""
    return Pair(workDaysStr.toString(), workTimeZoneShortName)
}
