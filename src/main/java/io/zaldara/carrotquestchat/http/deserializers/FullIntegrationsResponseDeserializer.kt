/*
 * Decodes an integrations list reply into FullAppIntegrationsResponse, binding meta with a Gson
 * from GsonModule and copying each object in the data array into a FullIntegrationDto. No field of
 * an entry has a fallback, so each object is expected to carry id, name, type and settings.
 * Settings is kept as a raw JsonObject instead of being mapped into a model.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.integrations.FullAppIntegrationsResponse
import io.zaldara.carrotquestchat.http.models.integrations.FullIntegrationDto
import io.zaldara.carrotquestchat.http.models.integrations.FullIntegrationsData
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

internal class FullIntegrationsResponseDeserializer: JsonDeserializer<FullAppIntegrationsResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FullAppIntegrationsResponse {
        val gson = GsonModule().provideGson()
        val rootObj = json as JsonObject
        val meta = gson.fromJson(rootObj["meta"], Meta::class.java)
        // "data" must be an array, because asJsonArray throws for any other element.
        val integrationsArr = rootObj["data"].asJsonArray

        val resultIntegrations = ArrayList<FullIntegrationDto>()
        // An empty array skips the loop and leaves an empty, non-null integrations list.
        if (integrationsArr != null && integrationsArr.size() > 0) {
            integrationsArr.forEach { el ->
                if (el.isJsonObject) {
                    val integration = el.asJsonObject
                    val id = integration["id"].asInt
                    val name = integration["name"].asString
                    val type = integration["type"].asString
                    val settings = integration["settings"].asJsonObject

                    // The constructor order is id, type, name, settings, which differs from the
                    // order the fields are read in above.
                    resultIntegrations.add(
                        FullIntegrationDto(
                            id,
                            type,
                            name,
                            settings
                        )
                    )
                }
            }
        }

        return FullAppIntegrationsResponse(
            meta,
            FullIntegrationsData(
                resultIntegrations
            )
        )
    }
}
