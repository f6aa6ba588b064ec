package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.messages.email_origin.EmailOriginData
import io.zaldara.carrotquestchat.http.models.messages.email_origin.EmailOriginResponse
import io.zaldara.carrotquestchat.http.models.messages.email_origin.InboundEmail
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

/**
 * Missing parts degrade to null or "" instead of throwing, except the root cast, which needs a
 * JSON object.
 */
class EmailOriginResponseDeserializer : JsonDeserializer<EmailOriginResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): EmailOriginResponse {

        val gson: Gson = GsonModule().provideGson()
        val jo = json as JsonObject


        // Gson returns null for an absent meta, so meta may be null.
        val meta: Meta? = gson.fromJson(jo.get("meta"), Meta::class.java)

        val dataElement = jo.get("data")
        // A missing, null or non-object data gives a null data.
        val data: EmailOriginData? = if (dataElement != null && dataElement.isJsonObject) {
            val dataObj = dataElement.asJsonObject

            // If inbound_email is absent, null or not an object, data is null as well, not an
            // EmailOriginData wrapping null.
            if (dataObj.has("inbound_email") && dataObj.get("inbound_email").isJsonObject) {
                val emailObj = dataObj.get("inbound_email").asJsonObject
                val inboundEmail: InboundEmail? = if (emailObj.isJsonNull) {
                    null
                } else {
                    // Each absent email field becomes ""; numeric values are turned into their
                    // text, e.g. 42 becomes "42".
                    val id = if (emailObj.has("id")) emailObj.get("id").asString else ""
                    val app = if (emailObj.has("app")) emailObj.get("app").asString else ""
                    val user = if (emailObj.has("user")) emailObj.get("user").asString else ""
                    val messageId =
                        if (emailObj.has("message_id")) emailObj.get("message_id").asString else ""
                    val sender =
                        if (emailObj.has("sender")) emailObj.get("sender").asString else ""
                    val recipient =
                        if (emailObj.has("recipient")) emailObj.get("recipient").asString else ""
                    val subject =
                        if (emailObj.has("subject")) emailObj.get("subject").asString else ""
                    val body = if (emailObj.has("body")) emailObj.get("body").asString else ""
                    InboundEmail(id, app, user, messageId, sender, recipient, subject, body)
                }
                EmailOriginData(inboundEmail)
            } else {
                null
            }
        } else {
            null
        }

        return EmailOriginResponse(meta, data)
    }
}
