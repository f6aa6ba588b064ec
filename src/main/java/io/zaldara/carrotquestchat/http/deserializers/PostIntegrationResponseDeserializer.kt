/*
 * Builds a PostIntegrationResponse from a reply whose meta is mapped by Gson and whose data object
 * is read field by field into a DjangoUserIntegration.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.integrations.DjangoUserIntegration
import io.zaldara.carrotquestchat.http.models.integrations.PostIntegrationResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class PostIntegrationResponseDeserializer: JsonDeserializer<PostIntegrationResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PostIntegrationResponse {
        // A fresh Gson from GsonModule is built on each call and used only to map meta.
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject
        val meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        // Data must be present and an object; otherwise this line throws and nothing is returned.
        val data = jsonObject.get("data").asJsonObject
        // Each of the four fields falls back to an empty string only when its key is absent.
        val id = if (data.has("id")) data.get("id").asString else ""
        val type = if (data.has("type")) data.get("type").asString else ""
        val created = if (data.has("created")) data.get("created").asString else ""
        val djangoUser = if (data.has("django_user")) data.get("django_user").asString else ""
        val postIntegrationData = DjangoUserIntegration(
            id,
            type,
            created,
            djangoUser
        )
        return PostIntegrationResponse(meta, postIntegrationData)
    }
}
