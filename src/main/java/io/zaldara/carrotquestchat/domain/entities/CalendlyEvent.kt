/*
 * Immutable value holder with content-based equality and copy, as a Kotlin data class.
 */
package io.zaldara.carrotquestchat.domain.entities

/**
 * Only id and type must be supplied; every other field may be null.
 */
data class CalendlyEvent(
    val id: String,
    val type: String,
    val name: String?,
    val duration: Int?,
    val createdAt: String?,
    val updatedAt: String?,
    val slug: String?,
    val active: Boolean?,
    val location: String?,
    val description: String?,
    val url: String?,
    val integrationId: String?
)
