/*
 * Turns a reply about an auto or manual message into an AutoOrManualMessageInfoResponse, decoding
 * meta through a Gson from GsonModule and the data object by hand. A missing, null or non-object
 * data member yields null data instead of an error. Each field inside data falls back to an empty
 * string when it is absent or JSON null, so callers get either no data or a fully populated
 * AutoOrManualMessageInfoData.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.messages.auto_or_manual_message.AutoOrManualMessageInfoData
import io.zaldara.carrotquestchat.http.models.messages.auto_or_manual_message.AutoOrManualMessageInfoResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class AutoOrManualMessageInfoResponseDeserializer : JsonDeserializer<AutoOrManualMessageInfoResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AutoOrManualMessageInfoResponse {
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject
        val meta: Meta = gson.fromJson(jsonObject["meta"], Meta::class.java)

        // has is tested first because indexing an absent key gives null, and calling isJsonNull on
        // that null would throw.
        val autoOrManualMessageInfoDataJson: JsonObject? = if (jsonObject.has("data") && !jsonObject["data"].isJsonNull && jsonObject["data"].isJsonObject) {
            jsonObject["data"].asJsonObject
        } else {
            null
        }

        val data: AutoOrManualMessageInfoData? = if (autoOrManualMessageInfoDataJson == null || !autoOrManualMessageInfoDataJson.isJsonObject || autoOrManualMessageInfoDataJson.isJsonNull)
            null
        else AutoOrManualMessageInfoData(
            id = if (autoOrManualMessageInfoDataJson.has("id") && !autoOrManualMessageInfoDataJson["id"].isJsonNull) autoOrManualMessageInfoDataJson["id"].asString else "",
            app = if (autoOrManualMessageInfoDataJson.has("app") && !autoOrManualMessageInfoDataJson["app"].isJsonNull) autoOrManualMessageInfoDataJson["app"].asString else "",
            name = if (autoOrManualMessageInfoDataJson.has("name") && !autoOrManualMessageInfoDataJson["name"].isJsonNull) autoOrManualMessageInfoDataJson["name"].asString else "",
            body = if (autoOrManualMessageInfoDataJson.has("body") && !autoOrManualMessageInfoDataJson["body"].isJsonNull) autoOrManualMessageInfoDataJson["body"].asString else "",
            subject = if (autoOrManualMessageInfoDataJson.has("subject") && !autoOrManualMessageInfoDataJson["subject"].isJsonNull) autoOrManualMessageInfoDataJson["subject"].asString else "",
            messageType = if (autoOrManualMessageInfoDataJson.has("message_type") && !autoOrManualMessageInfoDataJson["message_type"].isJsonNull) autoOrManualMessageInfoDataJson["message_type"].asString else "",
            type = if (autoOrManualMessageInfoDataJson.has("type") && !autoOrManualMessageInfoDataJson["type"].isJsonNull) autoOrManualMessageInfoDataJson["type"].asString else ""
        )

        return AutoOrManualMessageInfoResponse(meta, data)
    }
}
