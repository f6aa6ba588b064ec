/*
 * Room row for one named day's notification window, keyed by name, with Int start and end times
 * and an enabled flag.
 */
package io.zaldara.carrotquestchat.db.notifications_settings

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "day_notifications_settings")
data class DayNotificationsSettings(
    @PrimaryKey
    val name: String,
    val startTime: Int,
    val endTime: Int,
    val isEnabled: Boolean
)
