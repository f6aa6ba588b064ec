/*
 * Turns a conversation-tags response into ConversationTagsResponse. "meta" goes through a Gson
 * from GsonModule, and the "data" array is copied element by element into a list of strings.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.conversation_tags.ConversationTagsResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

class ConversationTagsResponseDeserializer: JsonDeserializer<ConversationTagsResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConversationTagsResponse {
        val gson: Gson = GsonModule().provideGson()

        // предварительно преобразуем json к JsonObject чтобы дальше с ним удобно работать
        val jo = json as JsonObject

        // Meta is declared non-null, so a response with no "meta" key fails here instead of
        // yielding a null meta.
        val meta : Meta = gson.fromJson(jo.get("meta"), Meta::class.java)

        val arr = jo.get("data").asJsonArray
        val tagsList = ArrayList<String>()
        arr.forEach {
            // Each element is read with asString, so ["vip", 5] gives ["vip", "5"]; a nested
            // object or array throws.
            tagsList.add(it.asString)
        }

        return ConversationTagsResponse(meta, tagsList)
    }
}
