/*
 * Top-level tags response: Gson maps "meta" to the shared Meta type and "data" to DataTags.
 */
package io.zaldara.carrotquestchat.http.responses.tags

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class TagsResponse (
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("data")
    val data: DataTags
)
