/*
 * Holds one saved reply in seven non-null fields, of which order is the only integer.
 */
package io.zaldara.carrotquestchat.http.models.saved_replies

internal data class SavedReply(
    val id: String,
    val app: String,
    val body: String,
    val header: String,
    val order: Int,
    val bodyHeadline: String,
    val headerHeadline: String
)
