/*
 * Immutable value whose fourteen fields are all non-null, so every string, each password included,
 * must be supplied at construction.
 */
package io.zaldara.carrotquestchat.domain.entities

data class ZoomMeetingEntity(
    val uuid: String,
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
    val encryptedPassword: String
    )
