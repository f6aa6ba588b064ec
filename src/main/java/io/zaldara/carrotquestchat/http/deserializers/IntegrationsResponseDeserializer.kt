/*
 * Decodes the integrations summary reply into IntegrationsResponse, binding meta with a Gson from
 * GsonModule and reading two lists out of data. Entries in django_user_integrations become
 * DjangoUserIntegration records whose absent fields default to "". Entries in
 * app_active_integrations become a plain list of strings. Both lists start empty and stay empty
 * when their key is missing, so IntegrationsData never receives a null list.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.integrations.DjangoUserIntegration
import io.zaldara.carrotquestchat.http.models.integrations.IntegrationsData
import io.zaldara.carrotquestchat.http.models.integrations.IntegrationsResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

internal class IntegrationsResponseDeserializer: JsonDeserializer<IntegrationsResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): IntegrationsResponse {
        val gson = GsonModule().provideGson()
        val rootObj = json as JsonObject
        val meta = gson.fromJson(rootObj["meta"], Meta::class.java)
        // "data" must be a JSON object, because asJsonObject throws for any other element.
        val dataObj = rootObj["data"].asJsonObject

        val djangoUserIntegrations = ArrayList<DjangoUserIntegration>()
        val appActiveIntegrations = ArrayList<String>()

        // When the key is present it must hold an array, because asJsonArray throws on any other
        // element.
        if (dataObj.has("django_user_integrations")) {
            val dataDjangoUserIntegrations = dataObj["django_user_integrations"].asJsonArray
            dataDjangoUserIntegrations.forEach { el ->
                if (el.isJsonObject) {
                    val integration = el.asJsonObject
                    val id = if (integration.has("id")) {
                        integration["id"].asString
                    } else ""
                    val type = if (integration.has("type")) {
                        integration["type"].asString
                    } else ""
                    val created = if (integration.has("created")) {
                        integration["created"].asString
                    } else ""
                    // "django_user" is read with asString, so it must be a primitive value such as
                    // an id; a nested object would throw.
                    val djangoUser = if (integration.has("django_user")) {
                        integration["django_user"].asString
                    } else ""

                    djangoUserIntegrations.add(
                        DjangoUserIntegration(
                            id,
                            type,
                            created,
                            djangoUser
                        )
                    )
                }
            }
        }
        if (dataObj.has("app_active_integrations")) {
            val dataAppActiveIntegrations = dataObj["app_active_integrations"].asJsonArray
            // Each entry is read with asString, so numeric entries are kept as text; for example,
            // 5 becomes "5".
            dataAppActiveIntegrations.forEach { el ->
                val appActiveIntegration = el.asString
                appActiveIntegrations.add(appActiveIntegration)
            }
        }

        // The user-integration list comes first and the active-integration names second, matching
        // the IntegrationsData constructor.
        return IntegrationsResponse(
            meta,
            IntegrationsData(
                djangoUserIntegrations,
                appActiveIntegrations
            )
        )
    }
}
