/*
 * Holds one meeting's details as plain strings, including identifiers, topic, status, timezone,
 * access URLs and several password variants.
 */
package io.zaldara.carrotquestchat.http.models.integrations.zoom

/**
 * Every property is a required non-null String with no serialization annotations, so type and
 * status stay as raw text rather than enums.
 */
data class MeetingData(val uuid: String,
                       val id: String,
                       val hostId: String,
                       val topic: String,
                       val type: String,
                       val status: String,
                       val timezone: String,
                       val createdAt: String,
                       val startUrl: String,
                       val joinUrl: String,
                       val password: String,
                       val h323Password: String,
                       val pstnPassword: String,
                       val encryptedPassword: String)
