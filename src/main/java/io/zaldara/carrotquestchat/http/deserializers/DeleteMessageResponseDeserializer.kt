/*
 * Reads only the "meta" part of a delete-message response and wraps it in DeleteMessageResponse;
 * anything under "data" is ignored.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.messages.DeleteMessageResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

class DeleteMessageResponseDeserializer: JsonDeserializer<DeleteMessageResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DeleteMessageResponse {
        val gson: Gson = GsonModule().provideGson()

        // предварительно преобразуем json к JsonObject чтобы дальше с ним удобно работать
        val jo = json as JsonObject

        // meta
        // используем встроенный в gson конвертер
        val meta : Meta? = gson.fromJson(jo.get("meta"), Meta::class.java)

        return DeleteMessageResponse(meta)
    }
}
