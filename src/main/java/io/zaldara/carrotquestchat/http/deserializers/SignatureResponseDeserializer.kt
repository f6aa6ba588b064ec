/*
 * Builds a SignatureResponse from a reply whose meta is mapped by Gson and whose data object
 * supplies the user_signature string.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.integrations.SignatureResponse
import io.zaldara.carrotquestchat.http.models.integrations.SignatureResponseData
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class SignatureResponseDeserializer: JsonDeserializer<SignatureResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SignatureResponse {
        val gson = GsonModule().provideGson()
        // The root must be a JSON object, and data below must be an object too, or the cast and
        // asJsonObject throw.
        val jsonObject = json as JsonObject
        val meta: Meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        val jsonData = jsonObject.get("data").asJsonObject
        val signatureResponseData = jsonData?.let {
            // user_signature is read with no presence check, so a data object without that key
            // makes this call throw rather than give an empty signature.
            SignatureResponseData(it.get("user_signature").asString)
        } ?: SignatureResponseData("")
        return SignatureResponse(meta, signatureResponseData)
    }
}
