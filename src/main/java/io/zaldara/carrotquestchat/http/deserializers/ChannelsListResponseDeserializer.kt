/*
 * Turns a channel list reply into a ChannelsListResponse, decoding meta through a Gson from
 * GsonModule and each channel by hand. This reader tolerates a bad data shape. A missing, null or
 * non-array data member gives an empty channel list, and array elements that are null or not
 * objects are skipped.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.channels.ChannelResponse
import io.zaldara.carrotquestchat.http.models.channels.ChannelsListResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class ChannelsListResponseDeserializer : JsonDeserializer<ChannelsListResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ChannelsListResponse {
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject
        val meta: Meta = gson.fromJson(jsonObject["meta"], Meta::class.java)

        val dataArrayJson = if (jsonObject.has("data") && !jsonObject["data"].isJsonNull && jsonObject["data"].isJsonArray) jsonObject["data"].asJsonArray else null

        val result = ArrayList<ChannelResponse>()

        if (dataArrayJson != null) {
            for (jsonElement in dataArrayJson.toList()) {
                if (jsonElement.isJsonNull) {
                    continue
                }
                if (!jsonElement.isJsonObject) {
                    continue
                }
                val jsonChannel: JsonObject = jsonElement.asJsonObject

                // Absent or null fields become "" and readPermission becomes false. For example,
                // data [null, 3, {"id":"c1","read_permission":true}] gives one channel with id
                // "c1", empty type and name, and readPermission true.
                result.add(
                    ChannelResponse(
                        id = if (jsonChannel.has("id") && !jsonChannel["id"].isJsonNull) jsonChannel["id"].asString else "",
                        type = if (jsonChannel.has("type") && !jsonChannel["type"].isJsonNull) jsonChannel["type"].asString else "",
                        name = if (jsonChannel.has("name") && !jsonChannel["name"].isJsonNull) jsonChannel["name"].asString else "",
                        readPermission = if (jsonChannel.has("read_permission") && !jsonChannel["read_permission"].isJsonNull) jsonChannel["read_permission"].asBoolean else false
                    )
                )
            }
        }
        // The list is passed by name as data; it may be empty but is never null.
        return ChannelsListResponse(
            meta,
            data = result
        )
    }
}
