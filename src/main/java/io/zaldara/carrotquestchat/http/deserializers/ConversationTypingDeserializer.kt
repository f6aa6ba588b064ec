/*
 * Maps the whole typing-state JSON onto ConversationTyping in one step, using Gson's reflection
 * with no field-by-field handling.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.zaldara.carrotquestchat.http.messages.ConversationTyping
import java.lang.reflect.Type

/**
 * Десериализатор для Json ответа с информацией состоянии "печатает"
 */
class ConversationTypingDeserializer: JsonDeserializer<ConversationTyping> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConversationTyping {

        // A fresh default Gson is used, not the deserialization context, so none of the custom
        // adapters apply and fields map by their names or annotations.
        val gson: Gson = GsonBuilder().create()

        // data
        return gson.fromJson(json, ConversationTyping::class.java)

    }
}
