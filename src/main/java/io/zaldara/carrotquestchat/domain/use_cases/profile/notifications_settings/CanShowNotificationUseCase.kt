/*
 * Decides whether a notification may be shown right now for an app by checking the current local
 * weekday and time against that app's notification settings. The settings are fetched inside
 * flatMap when a subscriber arrives, and only the first emitted value is used. Its type picks the
 * rule: one window for every day, a per-day window limited to weekdays or to weekends, or a
 * per-day window with an enable switch. Unknown types, missing day entries, and errors in the
 * settings stream or the time checks all yield true. Only a rule that clearly rules out the
 * current moment yields false.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings

import io.reactivex.Observable

import java.util.Calendar
import java.util.Locale

import org.joda.time.LocalTime

class CanShowNotificationUseCase {

    companion object {
        fun canShowNotification(appId: String): Observable<Boolean> {
            return Observable.just(true)
                .flatMap {
                    // take(1) ends the stream after the first settings value. onErrorReturn on
                    // this inner chain turns any failure into true.
                    NotificationsSettingsUseCase.getCurrentNotificationsSettings(appId).toObservable().take(1)
                        .map {
                            // Both the weekday and the time come from the device's default
                            // calendar and time zone. currentTime keeps its seconds and
                            // milliseconds.
                            val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                            val currentTime = LocalTime.fromCalendarFields(Calendar.getInstance())
                            // Lowercased with Locale.ROOT, so the match ignores case and does not
                            // depend on the device language.
                            when (it.type.toLowerCase(Locale.ROOT)) {
                                "every_day" -> {
                                    // For every_day only the first entry of week.days counts,
                                    // whatever today is. An empty list allows the notification.
                                    val currentDay = it.week.days.firstOrNull() ?: return@map true
                                    // Minutes since midnight are split into hour and minute, e.g.
                                    // 570 gives 9:30 and 1080 gives 18:00. A value of 1440 gives
                                    // hour 24, which LocalTime rejects by throwing, and the error
                                    // then becomes true.
                                    val startTime = LocalTime().withHourOfDay(currentDay.startTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.startTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    val endTime = LocalTime().withHourOfDay(currentDay.endTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.endTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    // The range is inclusive and compares full times. With an end
                                    // of 18:00, 18:00:00.000 matches but 18:00:30 does not. If end
                                    // is before start, as in a window past midnight, the range is
                                    // empty and the result is false.
                                    return@map (startTime..endTime).contains(currentTime)
                                }
                                "weekdays" -> {
                                    // On weekends the weekdays rule forbids outright. Only Monday
                                    // to Friday go on to look up their own day entry.
                                    if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) return@map false
                                    val dayName = when (day) {
                                        Calendar.SUNDAY -> "sunday"
                                        Calendar.MONDAY -> "monday"
                                        Calendar.TUESDAY -> "tuesday"
                                        Calendar.WEDNESDAY -> "wednesday"
                                        Calendar.THURSDAY -> "thursday"
                                        Calendar.FRIDAY -> "friday"
                                        Calendar.SATURDAY -> "saturday"
                                        else -> ""
                                    }
                                    if (dayName.isEmpty()) return@map true
                                    // The day entry is found by its exact lowercase English name.
                                    // If no entry has that name, the notification is allowed.
                                    val currentDay = it.week.days.firstOrNull { it.nameOfDay == dayName } ?: return@map true
                                    val startTime = LocalTime().withHourOfDay(currentDay.startTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.startTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    val endTime = LocalTime().withHourOfDay(currentDay.endTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.endTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    return@map (startTime..endTime).contains(currentTime)
                                }
                                "weekend" -> {
                                    // Mirror of the weekdays rule: Monday to Friday are refused,
                                    // and Saturday or Sunday use their own entry.
                                    if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) return@map false
                                    val dayName = when (day) {
                                        Calendar.SUNDAY -> "sunday"
                                        Calendar.MONDAY -> "monday"
                                        Calendar.TUESDAY -> "tuesday"
                                        Calendar.WEDNESDAY -> "wednesday"
                                        Calendar.THURSDAY -> "thursday"
                                        Calendar.FRIDAY -> "friday"
                                        Calendar.SATURDAY -> "saturday"
                                        else -> ""
                                    }
                                    if (dayName.isEmpty()) return@map true
                                    val currentDay = it.week.days.firstOrNull { it.nameOfDay == dayName } ?: return@map true
                                    val startTime = LocalTime().withHourOfDay(currentDay.startTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.startTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    val endTime = LocalTime().withHourOfDay(currentDay.endTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.endTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    return@map (startTime..endTime).contains(currentTime)
                                }
                                "custom" -> {
                                    // Custom checks every weekday against its own entry. It is the
                                    // only branch that honours isEnabled.
                                    val dayName = when (day) {
                                        Calendar.SUNDAY -> "sunday"
                                        Calendar.MONDAY -> "monday"
                                        Calendar.TUESDAY -> "tuesday"
                                        Calendar.WEDNESDAY -> "wednesday"
                                        Calendar.THURSDAY -> "thursday"
                                        Calendar.FRIDAY -> "friday"
                                        Calendar.SATURDAY -> "saturday"
                                        else -> ""
                                    }
                                    if (dayName.isEmpty()) return@map true
                                    val currentDay = it.week.days.firstOrNull { it.nameOfDay == dayName } ?: return@map true
                                    // A disabled day forbids notifications for the whole day,
                                    // whatever its times say.
                                    if (!currentDay.isEnabled) return@map false
                                    val startTime = LocalTime().withHourOfDay(currentDay.startTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.startTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    val endTime = LocalTime().withHourOfDay(currentDay.endTimeInMinutes / 60)
                                            .withMinuteOfHour(currentDay.endTimeInMinutes % 60)
                                            .withSecondOfMinute(0)
                                            .withMillisOfSecond(0)
                                    return@map (startTime..endTime).contains(currentTime)
                                }
                                else -> return@map true
                            }
                        }.onErrorReturn { true }
                }
        }
    }

}
