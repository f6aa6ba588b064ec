/*
 * Immutable record of eight non-null strings describing an email, with equality and copy over
 * every field.
 */
package io.zaldara.carrotquestchat.models

data class EmailOriginalModel(
    val id: String,
    val app: String,
    val user: String,
    val messageId: String,
    val sender: String,
    val recipient: String,
    val subject: String,
    val body: String,
)
