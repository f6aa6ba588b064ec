/*
 * Turns a presence-change reply into a SetPresenceResponse carrying meta and the old and new
 * presence values. Data is read only when meta reports status 200, and every other path ends in
 * empty old and new strings instead of an exception.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.responses.user.DataSetPresence
import io.zaldara.carrotquestchat.http.responses.user.SetPresenceResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class SetPresenceResponseDeserializer : JsonDeserializer<SetPresenceResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SetPresenceResponse {
        // A non-object root, null included, gets a made-up meta with status 300 and an error text,
        // so callers still receive a response.
        if (json !is JsonObject) {
            val meta = Meta()
            meta.status = 300
            meta.error = "json not JsonObject"
            val dataSetPresence = DataSetPresence("", "")
            return SetPresenceResponse(
                meta,
                dataSetPresence
            )
        }

        val gson = GsonModule().provideGson()
        val jsonObject: JsonObject = json
        val meta: Meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        // Any status but 200 skips data, e.g. status 403 gives DataSetPresence("", "").
        val dataSetPresence: DataSetPresence = if (meta.status == 200) {
            // Missing or non-object data, or a JSON-null old or new value, throws here and is
            // caught below, giving the same empty pair.
            try {
                val dataObject = jsonObject.get("data").asJsonObject
                val old = if (dataObject.has("old")) dataObject.get("old").asString else ""
                val new = if (dataObject.has("new")) dataObject.get("new").asString else ""
                DataSetPresence(old, new)
            } catch (e: Exception) {
                DataSetPresence("", "")
            }
        } else {
            DataSetPresence("", "")
        }

        return SetPresenceResponse(
            meta,
            dataSetPresence
        )
    }
}
