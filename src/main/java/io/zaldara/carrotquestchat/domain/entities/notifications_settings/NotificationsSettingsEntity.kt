/*
 * Notification settings record mapped by Gson, holding an id, a type and a week of per-day
 * entries, with app_id as its only nullable field.
 */
package io.zaldara.carrotquestchat.domain.entities.notifications_settings

import com.google.gson.annotations.SerializedName

data class NotificationsSettingsEntity (
    @SerializedName("id")
    val id: String,
    @SerializedName("app_id")
    val appId: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("week")
    val week: WeekEntity
)
