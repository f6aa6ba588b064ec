/*
 * Builds a SendServiceResponse by letting Gson map meta into Meta and data into SendServiceData,
 * with no field-level checks of its own.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.events.SendServiceData
import io.zaldara.carrotquestchat.http.models.events.SendServiceResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class SendServiceResponseDeserializer: JsonDeserializer<SendServiceResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SendServiceResponse {
        val gson = GsonModule().provideGson()
        // The root must be a JSON object or this cast throws.
        val jsonObject = json as JsonObject

        val meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        // A second Gson is built here instead of reusing the one above; both come from
        // GsonModule().provideGson().
        val sendServiceData = GsonModule().provideGson().fromJson(jsonObject.get("data"), SendServiceData::class.java)

        return SendServiceResponse(
            meta,
            sendServiceData
        )
    }
}
