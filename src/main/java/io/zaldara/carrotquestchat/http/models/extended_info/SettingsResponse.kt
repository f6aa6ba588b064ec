/*
 * Holds messenger work-time windows and timezone data; every field may be null.
 */
package io.zaldara.carrotquestchat.http.models.extended_info

data class SettingsResponse(
        val messengerWorkTime: ArrayList<MessengerWorkTimeResponse>?,
        val timezone: String?,
        val timezoneOffset: Int?
)
