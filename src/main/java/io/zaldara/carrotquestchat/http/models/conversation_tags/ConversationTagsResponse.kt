/*
 * Maps a Gson-parsed reply of Meta plus a list of tag strings.
 */
package io.zaldara.carrotquestchat.http.models.conversation_tags

import com.google.gson.annotations.SerializedName

import io.zaldara.cqandroid_lib.network.responses.base.Meta

/**
 * Because data is nullable, callers must handle a null tag list, not only an empty one.
 */
data class ConversationTagsResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("data")
    val data: ArrayList<String>?
)
