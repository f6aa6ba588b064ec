/*
 * Reads only the "meta" part of an edit-message response and wraps it in EditMessageResponse; the
 * rest of the body is not looked at.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.messages.EditMessageResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

class EditMessageResponseDeserializer: JsonDeserializer<EditMessageResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): EditMessageResponse {
        val gson: Gson = GsonModule().provideGson()

        // предварительно преобразуем json к JsonObject чтобы дальше с ним удобно работать
        val jo = json as JsonObject

        // meta
        // используем встроенный в gson конвертер
        val meta : Meta? = gson.fromJson(jo.get("meta"), Meta::class.java)

        return EditMessageResponse(meta)
    }
}
