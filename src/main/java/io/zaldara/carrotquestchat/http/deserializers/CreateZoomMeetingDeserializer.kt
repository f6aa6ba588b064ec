/*
 * Builds a CreateZoomMeetingResponse from a response holding "meta" and a "data" object. "meta"
 * goes through a Gson from GsonModule. From "data" it reads "part_external_id" and a nested
 * "meeting" object, pulling fourteen meeting fields as strings into MeetingData. Any missing field
 * becomes an empty string, so the result always contains a MeetingData even when no meeting was
 * sent.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.integrations.zoom.CreateZoomMeetingData
import io.zaldara.carrotquestchat.http.models.integrations.zoom.CreateZoomMeetingResponse
import io.zaldara.carrotquestchat.http.models.integrations.zoom.MeetingData
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

/**
 * Десериализатор для json ответа о создании встречи Zoom
 */
class CreateZoomMeetingDeserializer: JsonDeserializer<CreateZoomMeetingResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CreateZoomMeetingResponse {

        // A new Gson is built on every call and is used only for "meta".
        val gson: Gson = GsonModule().provideGson()

        // предварительно преобразуем json к JsonObject чтобы дальше с ним удобно работать
        val jo = json as JsonObject

        // meta
        // используем встроенный в gson конвертер
        val meta : Meta = gson.fromJson(jo.get("meta"), Meta::class.java)

        // data
        val dataObj = jo.get("data").asJsonObject


        // If "part_external_id" is absent, it falls back to the empty string.
        val part_external_id: String = if (dataObj != null && dataObj.has(
                "part_external_id")) {
            dataObj.get("part_external_id").asString
        }else{
            ""
        }

        var meetingsObj: JsonObject? = null
        // "meeting" is used only when it is a JSON object; if it is absent, null or a primitive,
        // meetingsObj stays null and every meeting field below becomes "".
        if (dataObj.has("meeting") && dataObj["meeting"].isJsonObject){
            meetingsObj = dataObj["meeting"].asJsonObject
        }

        // Every field below follows the same rule: present means asString, absent means "". A
        // numeric "id": 123 becomes "123", while a key that is present with a JSON null value
        // makes asString throw.
        val uuid: String = if (meetingsObj != null && meetingsObj.has(
                "uuid")) {
            meetingsObj.get("uuid").asString
        }else{
            ""
        }

        val id: String = if (meetingsObj != null && meetingsObj.has(
                "id")) {
            meetingsObj.get("id").asString
        }else{
            ""
        }

        val host_id: String = if (meetingsObj != null && meetingsObj.has(
                "host_id")) {
            meetingsObj.get("host_id").asString
        }else{
            ""
        }

        val topic: String = if (meetingsObj != null && meetingsObj.has(
                "topic")) {
            meetingsObj.get("topic").asString
        }else{
            ""
        }

        val type: String = if (meetingsObj != null && meetingsObj.has(
                "type")) {
            meetingsObj.get("type").asString
        }else{
            ""
        }

        val status: String = if (meetingsObj != null && meetingsObj.has(
                "status")) {
            meetingsObj.get("status").asString
        }else{
            ""
        }

        val timezone: String = if (meetingsObj != null && meetingsObj.has(
                "timezone")) {
            meetingsObj.get("timezone").asString
        }else{
            ""
        }

        val created_at: String = if (meetingsObj != null && meetingsObj.has(
                "created_at")) {
            meetingsObj.get("created_at").asString
        }else{
            ""
        }

        val start_url: String = if (meetingsObj != null && meetingsObj.has(
                "start_url")) {
            meetingsObj.get("start_url").asString
        }else{
            ""
        }

        val join_url: String = if (meetingsObj != null && meetingsObj.has(
                "join_url")) {
            meetingsObj.get("join_url").asString
        }else{
            ""
        }

        val password: String = if (meetingsObj != null && meetingsObj.has(
                "password")) {
            meetingsObj.get("password").asString
        }else{
            ""
        }

        val h323_password: String = if (meetingsObj != null && meetingsObj.has(
                "h323_password")) {
            meetingsObj.get("h323_password").asString
        }else{
            ""
        }

        val pstn_password: String = if (meetingsObj != null && meetingsObj.has(
                "pstn_password")) {
            meetingsObj.get("pstn_password").asString
        }else{
            ""
        }

        val encrypted_password: String = if (meetingsObj != null && meetingsObj.has(
                "encrypted_password")) {
            meetingsObj.get("encrypted_password").asString
        }else{
            ""
        }



        // With no usable "meeting", this yields a MeetingData whose fields are all empty strings,
        // not a null meeting.
        val dataMeeting = MeetingData(
            uuid = uuid,
            id = id,
            hostId = host_id,
            topic = topic,
            type = type,
            status = status,
            timezone = timezone,
            createdAt = created_at,
            startUrl = start_url,
            joinUrl = join_url,
            password = password,
            h323Password = h323_password,
            pstnPassword = pstn_password,
            encryptedPassword = encrypted_password
        )

        // The snake_case locals map onto camelCase parameters by name, so their order here does
        // not matter.
        val data = CreateZoomMeetingData(
            part_external_id = part_external_id,
            meeting = dataMeeting
        )

        return CreateZoomMeetingResponse(meta, data)

    }
}
