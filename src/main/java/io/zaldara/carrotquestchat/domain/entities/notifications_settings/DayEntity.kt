/*
 * One day of notification settings, read by Gson from the JSON keys name, start, end and
 * is_enabled.
 */
package io.zaldara.carrotquestchat.domain.entities.notifications_settings

import com.google.gson.annotations.SerializedName

data class DayEntity (
    @SerializedName("name")
    val nameOfDay: String,
    @SerializedName("start")
    val startTimeInMinutes: Int,
    @SerializedName("end")
    val endTimeInMinutes: Int,
    @SerializedName("is_enabled")
    val isEnabled: Boolean
)
