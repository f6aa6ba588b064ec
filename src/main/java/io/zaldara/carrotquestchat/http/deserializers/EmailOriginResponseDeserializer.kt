/*
 * Builds an EmailOriginResponse from "meta", which goes through a Gson from GsonModule, and an
 * optional "data.inbound_email" object. Each layer is checked before it is read: a missing or
 * non-object "data" or "inbound_email" gives null data. Every email field tolerates absence and
 * JSON null by turning into an empty string.
 */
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

class EmailOriginResponseDeserializer : JsonDeserializer<EmailOriginResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): EmailOriginResponse {

        val gson: Gson = GsonModule().provideGson()
        // Only the root has to be a JSON object; unlike the other steps, this cast has no
        // fallback.
        val jo = json as JsonObject


        // Meta is nullable, so a missing "meta" key yields null rather than an error.
        val meta: Meta? = gson.fromJson(jo.get("meta"), Meta::class.java)

        val dataElement = jo.get("data")
        // If "data" is absent, JSON null or not an object, the whole data part is null.
        val data: EmailOriginData? = if (dataElement != null && dataElement.isJsonObject) {
            val dataObj = dataElement.asJsonObject

            // When "inbound_email" is absent or not an object, data becomes null, not
            // EmailOriginData(null).
            if (dataObj.has("inbound_email") && dataObj.get("inbound_email").isJsonObject) {
                val emailObj = dataObj.get("inbound_email").asJsonObject
                val inboundEmail: InboundEmail? = if (emailObj.isJsonNull) {
                    null
                } else {
                    // A missing key and a JSON null both become ""; for example, "subject": null
                    // gives an empty subject, while an object or array value makes asString throw.
                    val id = emailObj.get("id")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val app = emailObj.get("app")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val user = emailObj.get("user")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val messageId =
                        emailObj.get("message_id")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val sender =
                        emailObj.get("sender")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val recipient =
                        emailObj.get("recipient")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val subject =
                        emailObj.get("subject")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val body = emailObj.get("body")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    // The arguments are positional and all are strings, so they must stay in the
                    // order id, app, user, messageId, sender, recipient, subject, body, or the
                    // values are silently swapped.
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
