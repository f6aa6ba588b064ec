/*
 * Gson target for the "tags" array inside a tags response's data.
 */
package io.zaldara.carrotquestchat.http.responses.tags

import com.google.gson.annotations.SerializedName

data class DataTags(
    @SerializedName("tags")
    val tags: List<Tag>
)
