/*
 * Pairs a non-null meta block with the message record under the data key, which may be absent.
 */
package io.zaldara.carrotquestchat.http.models.messages.auto_or_manual_message

import com.google.gson.annotations.SerializedName

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class AutoOrManualMessageInfoResponse (@SerializedName("meta") val meta: Meta, @SerializedName("data") val data: AutoOrManualMessageInfoData?)
