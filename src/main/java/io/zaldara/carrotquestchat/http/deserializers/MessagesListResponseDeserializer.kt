/*
 * Turns a message-list reply into a MessagesListResponse holding pagination meta and the raw
 * message objects. The optional meta object supplies two cursors and a status, and each object in
 * the data array is re-parsed into an org.json JSONObject, which is the form callers get. Missing
 * or wrongly typed parts give defaults instead of errors.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.http.models.messages.messages_list.MessagesListResponse
import io.zaldara.carrotquestchat.http.models.messages.messages_list.MetaMessagesListResponse

import java.lang.reflect.Type
import java.util.ArrayList

import org.json.JSONObject

internal class MessagesListResponseDeserializer: JsonDeserializer<MessagesListResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MessagesListResponse {
        // The reply root must be a JSON object; a null or non-object element makes this cast
        // throw.
        val jsonObject = json as JsonObject

        // Stays null when meta is absent, JSON null or not an object, so callers must handle a
        // response without meta.
        var meta: MetaMessagesListResponse? = null
        if (jsonObject.has("meta") && jsonObject.get("meta") != null && !jsonObject.get("meta").isJsonNull && jsonObject.get("meta").isJsonObject) {
            val metaObject = jsonObject.get("meta").asJsonObject

            val nextAfter = if (metaObject.has("next_after") && metaObject.get("next_after") != null && !metaObject.get("next_after").isJsonNull) metaObject.get("next_after").asString else ""
            val nextBeforePosition = if (metaObject.has("next_before_position") && metaObject.get("next_before_position") != null && !metaObject.get("next_before_position").isJsonNull) metaObject.get("next_before_position").asString else ""
            // A missing status counts as 500, so a meta without status reads as failed; absent
            // cursors become empty strings.
            val statusCode = if (metaObject.has("status") && metaObject.get("status") != null && !metaObject.get("status").isJsonNull) metaObject.get("status").asInt else 500
            meta = MetaMessagesListResponse(nextAfter, nextBeforePosition).also { it.status = statusCode }
        }

        val messages = ArrayList<JSONObject>()
        if (jsonObject.has("data") && jsonObject.get("data") != null && !jsonObject.get("data").isJsonNull && jsonObject.get("data").isJsonArray) {
            val dataArray = jsonObject.get("data")
            dataArray.asJsonArray?.let { array ->
                for (messageObject in array) {
                    if (messageObject != null && !messageObject.isJsonNull && messageObject.isJsonObject) {
                        // Null or non-object entries are skipped, and each kept one is written to
                        // text and parsed again, e.g. [{"id":1}, 7] gives a list of one
                        // JSONObject.
                        messages.add(JSONObject(messageObject.toString()))
                    }
                }
            }
        }

        return MessagesListResponse(meta, messages)
    }
}
