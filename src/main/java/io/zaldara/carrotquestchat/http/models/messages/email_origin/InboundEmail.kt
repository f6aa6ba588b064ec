/*
 * One received email as non-null strings, each bound by @SerializedName to its JSON key, so
 * renaming a Kotlin property leaves parsing unchanged.
 */
package io.zaldara.carrotquestchat.http.models.messages.email_origin

import com.google.gson.annotations.SerializedName

data class InboundEmail(
    @SerializedName("id") val id: String,
    @SerializedName("app") val app: String,
    @SerializedName("user") val user: String,
    @SerializedName("message_id") val messageId: String,
    @SerializedName("sender") val sender: String,
    @SerializedName("recipient") val recipient: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("body") val body: String,
)
