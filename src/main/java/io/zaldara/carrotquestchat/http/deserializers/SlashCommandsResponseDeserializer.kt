/*
 * Parses the slash-command list reply into a SlashCommandsResponse of Gson-mapped meta and a list
 * of CommandResponse entries. Each object in the data array supplies type, command, usage and desc
 * strings; anything missing, JSON null or of the wrong shape is replaced by an empty value or
 * dropped instead of raising an error.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.commands.CommandResponse
import io.zaldara.carrotquestchat.http.models.commands.SlashCommandsResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type
import java.util.ArrayList

class SlashCommandsResponseDeserializer : JsonDeserializer<SlashCommandsResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SlashCommandsResponse {
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject

        val meta: Meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)

        // Stays empty when data is absent, JSON null or not an array, so a reply with only meta
        // gives no commands.
        val data = ArrayList<CommandResponse>()
        if (jsonObject.has("data") && jsonObject.get("data") != null && !jsonObject.get("data").isJsonNull && jsonObject.get("data").isJsonArray) {
            val dataArray = jsonObject.get("data").asJsonArray
            for (item in dataArray) {
                // Non-object entries are skipped, so list positions need not match those in the
                // array.
                if (item != null && !item.isJsonNull && item.isJsonObject) {
                    val itemObject = item.asJsonObject
                    val type = if (itemObject.has("type") && !itemObject.get("type").isJsonNull) itemObject.get("type").asString else ""
                    val command = if (itemObject.has("command") && !itemObject.get("command").isJsonNull) itemObject.get("command").asString else ""
                    val usage = if (itemObject.has("usage") && !itemObject.get("usage").isJsonNull) itemObject.get("usage").asString else ""
                    // The description comes from the key desc, e.g.
                    // {"command":"/ban","desc":"Ban"} gives CommandResponse("", "/ban", "",
                    // "Ban").
                    val description = if (itemObject.has("desc") && !itemObject.get("desc").isJsonNull) itemObject.get("desc").asString else ""

                    data.add(
                        CommandResponse(
                            type,
                            command,
                            usage,
                            description
                        )
                    )
                }
            }
        }

        return SlashCommandsResponse(
            meta,
            data
        )
    }
}
