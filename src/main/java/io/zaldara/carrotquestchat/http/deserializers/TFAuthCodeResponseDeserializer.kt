/*
 * Builds a TFACodeResponse from Gson-mapped meta and the retry_after value of the data object.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.auth.TFACodeData
import io.zaldara.carrotquestchat.http.models.auth.TFACodeResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class TFAuthCodeResponseDeserializer: JsonDeserializer<TFACodeResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): TFACodeResponse {
        val gson = GsonModule().provideGson()
        val jsonObj = json as JsonObject

        val meta = gson.fromJson(jsonObj.get("meta"), Meta::class.java)
        // Data must be present and an object; missing or other-typed data makes this cast throw.
        val data = jsonObj.get("data") as JsonObject
        // An absent retry_after becomes -1; a present one is read with asInt, so it must be
        // numeric.
        val retryAfter = if (data.has("retry_after")) data.get("retry_after").asInt else -1
        return TFACodeResponse(
            meta,
            TFACodeData(retryAfter)
        )
    }
}
