/*
 * Plain string fields of one message record; without @SerializedName, Gson matches JSON keys to
 * these property names.
 */
package io.zaldara.carrotquestchat.http.models.messages.auto_or_manual_message

data class AutoOrManualMessageInfoData (
    val id: String,
    val name: String,
    val app: String,
    val subject: String,
    val messageType: String,
    val body: String,
    val type: String,
)
