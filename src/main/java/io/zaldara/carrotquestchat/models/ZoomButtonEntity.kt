package io.zaldara.carrotquestchat.models

/**
 * Immutable button data holding join and start URLs, a closed flag and a Long duration.
 */
data class ZoomButtonEntity(
    val name: String,
    val text: String,
    val joinUrl: String,
    val startUrl: String,
    val closed: Boolean,
    val duration: Long
)
