/*
 * Wraps the received email, read from the inbound_email key, which may be null.
 */
package io.zaldara.carrotquestchat.http.models.messages.email_origin

import com.google.gson.annotations.SerializedName

data class EmailOriginData(
    @SerializedName("inbound_email") val inboundEmail: InboundEmail?
)
