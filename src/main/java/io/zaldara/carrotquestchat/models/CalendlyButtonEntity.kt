/*
 * Immutable value pairing a button's name and text with an event URL and integration id.
 */
package io.zaldara.carrotquestchat.models

data class CalendlyButtonEntity(
    val name: String,
    val text: String,
    val eventUrl: String,
    val integrationId: String
)
