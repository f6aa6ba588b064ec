/*
 * Describes one work-time window: a days value with integer start and end.
 */
package io.zaldara.carrotquestchat.http.models.extended_info

data class MessengerWorkTimeResponse (
        val days: String,
        val start: Int,
        val end: Int
)
