/*
 * Pairs optional paging metadata with message entries kept as raw JSON objects.
 */
package io.zaldara.carrotquestchat.http.models.messages.messages_list

import java.util.ArrayList

import org.json.JSONObject

internal data class MessagesListResponse (
    val meta: MetaMessagesListResponse?,
    val data: ArrayList<JSONObject>
)
