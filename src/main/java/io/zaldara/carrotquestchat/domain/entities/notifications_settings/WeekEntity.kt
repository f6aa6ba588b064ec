/*
 * Week of notification settings: the list of day entries under the JSON key days.
 */
package io.zaldara.carrotquestchat.domain.entities.notifications_settings

import com.google.gson.annotations.SerializedName

data class WeekEntity (
    @SerializedName("days")
    val days: ArrayList<DayEntity>
)
