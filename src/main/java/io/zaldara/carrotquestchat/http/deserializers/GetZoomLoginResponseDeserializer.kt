/*
 * Decodes the Zoom login reply into GetZoomLoginResponse, binding meta with a Gson from GsonModule
 * and pulling a single login URL out of data. A missing "url" key gives an empty string, so
 * callers receive ZoomLoginData with "" instead of null.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.integrations.zoom.GetZoomLoginResponse
import io.zaldara.carrotquestchat.http.models.integrations.zoom.ZoomLoginData
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

internal class GetZoomLoginResponseDeserializer: JsonDeserializer<GetZoomLoginResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GetZoomLoginResponse {
        val gson = GsonModule().provideGson()
        val rootObj = json as JsonObject
        val meta = gson.fromJson(rootObj["meta"], Meta::class.java)
        // "data" must be a JSON object, because asJsonObject throws for any other element.
        val dataObj = rootObj["data"].asJsonObject
        val loginUrl: String = if (dataObj != null && dataObj.has("url")) {
            dataObj["url"].asString
        } else {
            ""
        }
        return GetZoomLoginResponse(
            meta,
            ZoomLoginData(
                loginUrl
            )
        )
    }
}
