/*
 * Immutable pairing of a button's label text with a flag marking it disabled.
 */
package io.zaldara.carrotquestchat.models

data class WhatsAppTemplateButtonEntity(
    val text: String,
    val disabled: Boolean
)
