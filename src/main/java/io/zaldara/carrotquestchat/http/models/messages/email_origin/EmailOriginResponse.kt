/*
 * Top-level reply for an email's origin: a nullable meta block plus nullable data wrapping the
 * inbound email.
 */
package io.zaldara.carrotquestchat.http.models.messages.email_origin

import com.google.gson.annotations.SerializedName

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class EmailOriginResponse(
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("data") val data: EmailOriginData?
)
