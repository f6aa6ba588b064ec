/*
 * Turns a user-properties JSON response into a UserPropsResponse by walking the tree by hand. The
 * meta block goes through a Gson instance, and the data object is read field by field: presence
 * details, segments, notes, tags, the two string-flattened property maps and a few scalar fields.
 * A missing or non-object root or data element ends early with null data. Nested values are read
 * with Gson accessors like asString and asJsonArray, so a field of an unexpected shape can still
 * throw out of deserialize.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.user.PresenceDetails
import io.zaldara.carrotquestchat.http.models.user.Segment
import io.zaldara.carrotquestchat.http.models.user.UserData
import io.zaldara.carrotquestchat.http.models.user.UserNote
import io.zaldara.carrotquestchat.http.models.user.UserPropsResponse
import io.zaldara.carrotquestchat.http.models.user.UserTag
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import io.zaldara_sdk.android.core.util.Log
import org.json.JSONException
import java.lang.reflect.Type

class UserPropsResponseDeserializer: JsonDeserializer<UserPropsResponse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UserPropsResponse {

        // A null reference, a JSON null or any non-object root, such as an array, gives an empty
        // Meta and null data instead of an exception.
        if (json == null || json.isJsonNull || !json.isJsonObject) {
            return UserPropsResponse(Meta(), null)
        }

        // A new Gson is built from GsonModule on every call and used only for meta; the supplied
        // deserialization context is not used.
        val gson = GsonModule().provideGson()
        val jsonObject = json.asJsonObject

        val meta = gson.fromJson(jsonObject["meta"], Meta::class.java)
        // If data is absent, JSON null or not an object, the parsed meta is still returned, paired
        // with null data.
        val dataJson = jsonObject["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: return UserPropsResponse(meta, null)

        // Presence details exist only when the object has a "presence" key, which is read without
        // a null check; page, url and session_started stay null when absent or JSON null.
        val presenceDetails = if (dataJson.has("presence_details")) {
            val details = dataJson["presence_details"].asJsonObject

            if (details.has("presence")) {
                val presence = details["presence"].asString
                var page: String? = null
                var url: String? = null
                var sessionStarted: String?

                if (details.has("page") && !details["page"].isJsonNull) page = details["page"].asString
                if (details.has("url") && !details["url"].isJsonNull) url = details["url"].asString
                sessionStarted = if (details.has("session_started") && !details["session_started"].isJsonNull) details["session_started"].asString else null

                PresenceDetails(presence, page, url, sessionStarted)
            }
            else null
        }
        else null

        // The segment list is always passed to UserData and is never null; with no user_id and no
        // segments it is empty.
        val segmentsArr = ArrayList<Segment>()
        // Signed up segment
        if (dataJson.has("user_id") && !dataJson["user_id"].isJsonNull) {
            val usrId = dataJson["user_id"].asString
            var app = ""

            if (dataJson.has("app") && !dataJson["app"].isJsonNull) {
                app = dataJson["app"].asString
            }

            // Add registered segment
            if (usrId.isNullOrEmpty() == false && app.isNotEmpty()) {
                segmentsArr.add(
                    Segment(
                        "registered_segment",
                        app,
                        "Signed up",
                        null
                    )
                )
            }
        }

        // Each segment entry must carry id, name and app. A present filters value is read with
        // asString, so it has to be a primitive.
        if (dataJson.has("segments")) {
            val segmentsJson = dataJson["segments"].asJsonArray
            if (!segmentsJson.isEmpty) {
                segmentsJson.forEach {
                    val id = it.asJsonObject["id"].asString
                    val name = it.asJsonObject["name"].asString
                    val app = it.asJsonObject["app"].asString
                    var filters: String? = null
                    if (it.asJsonObject.has("filters")) {
                        filters = it.asJsonObject["filters"].asString
                    }

                    segmentsArr.add(
                        Segment(id, app, name, filters)
                    )
                }
            }
        }

        // Notes are null when the key is missing and an empty list when the array is empty, which
        // lets callers tell the two cases apart. Each note needs id and a numeric created value
        // read as a Long.
        val notes =
            if (dataJson.has("notes")) {
                val notes = dataJson["notes"].asJsonArray
                val notesList = ArrayList<UserNote>()

                if (!notes.isEmpty) {
                    notes.forEach {
                        val id = it.asJsonObject["id"].asString
                        val created = it.asJsonObject["created"].asLong
                        var body: String? = null
                        var adminId: String? = null
                        var userId: String? = null

                        if (it.asJsonObject.has("body")) {
                            body = it.asJsonObject["body"].asString
                        }
                        if (it.asJsonObject.has("admin_id")) {
                            adminId = it.asJsonObject["admin_id"].asString
                        }
                        if (it.asJsonObject.has("user_id")) {
                            userId = it.asJsonObject["user_id"].asString
                        }
                        notesList.add(UserNote(id, created, body, adminId, userId))
                    }
                }
                notesList
            }
            else null

        // Tags follow the same null-versus-empty rule as notes. The UserTag arguments go in the
        // order userId, name, id.
        val tags = if (dataJson.has("tags")) {
            val tags = dataJson["tags"].asJsonArray
            val tagsList = ArrayList<UserTag>()

            if (!tags.isEmpty) {
                tags.forEach {
                    val id = it.asJsonObject["id"].asString
                    val name = it.asJsonObject["name"].asString
                    var userId: String? = null

                    if (it.asJsonObject.has("user_id")) {
                        userId = it.asJsonObject["user_id"].asString
                    }
                    tagsList.add(UserTag(userId, name, id))
                }
            }
            tagsList
        }
        else null

        // Flattens every value to a string. Arrays are joined, and JSON-null or nested-object values
        // leave the key out of the map.
        val props = if (dataJson.has("props")) {
            val propsJson = dataJson["props"].asJsonObject
            val propsMap = HashMap<String, String>()

            val keys = propsJson.keySet()

            keys.forEach {
                val keyParsed: String = it

                try {
                    val jsonElement = propsJson[keyParsed]

                    if (jsonElement is JsonArray) {
                        // Each element is serialized as JSON text and every double quote is
                        // stripped, including quotes inside the text. For example, ["a", 2]
                        // becomes "\"a\"" and "2", which are joined as "a, 2".
                        val parsedStrList = jsonElement.map { it.toString().replace("\"", "") }

                        propsMap[keyParsed] = parsedStrList.joinToString(", ")
                    }
                    else if (jsonElement is JsonNull || jsonElement == null) {
                        // null values are skipped
                    }
                    else if (jsonElement.isJsonPrimitive) propsMap[keyParsed] = propsJson[keyParsed]!!.asString

                }
                catch (e: JSONException) {
                    Log.ex(e)
                }
            }

            propsMap
        }
        else null

        // props_custom uses the same flattening rules as props: arrays are joined, nulls are
        // skipped and primitives become strings.
        val propsCustom = if (dataJson.has("props_custom")) {
            val propsJson = dataJson["props_custom"].asJsonObject
            val propsMap = HashMap<String, String>()

            val keys = propsJson.keySet()

            keys.forEach {
                val keyParsed: String = it
                try {

                    val jsonElement = propsJson[keyParsed]

                    if (jsonElement is JsonArray) {
                        val parsedStrList = jsonElement.map { it.toString().replace("\"", "") }

                        propsMap[keyParsed] = parsedStrList.joinToString(", ")
                    }
                    else if (jsonElement is JsonNull || jsonElement == null) {
                        // null values are skipped
                    }
                    else if (jsonElement.isJsonPrimitive) propsMap[keyParsed] = propsJson[keyParsed]!!.asString
                }
                catch (e: JSONException) {
                    Log.ex(e)
                }
            }

            propsMap
        }
        else null

        // id, app, user_id and presence fall back to an empty string when missing or JSON null.
        // removed, map_url and timezone_offset fall back to null instead.
        val id = if (dataJson.has("id") && !dataJson["id"].isJsonNull) {
            dataJson["id"].asString
        } else ""
        val app = if (dataJson.has("app") && !dataJson["app"].isJsonNull) {
            dataJson["app"].asString
        } else ""
        val userId = if (dataJson.has("user_id") && !dataJson["user_id"].isJsonNull) {
            dataJson["user_id"].asString
        } else ""
        val presence = if (dataJson.has("presence") && !dataJson["presence"].isJsonNull) {
            dataJson["presence"].asString
        } else ""
        val removed =
            if (dataJson.has("removed") && !dataJson["removed"].isJsonNull) dataJson["removed"].asBoolean
            else null
        val mapUrl =
            if (dataJson.has("map_url") && !dataJson["map_url"].isJsonNull) dataJson["map_url"].asString
            else null
        val timezoneOffset =
            if (dataJson.has("timezone_offset") && !dataJson["timezone_offset"].isJsonNull) dataJson["timezone_offset"].asInt
            else null

        // The arguments are positional, so their order must match the UserData constructor
        // exactly.
        val data = UserData(
            id,
            app,
            userId,
            presence,
            notes,
            tags,
            removed,
            mapUrl,
            timezoneOffset,
            props,
            propsCustom,
            presenceDetails,
            segmentsArr
        )
        return UserPropsResponse(meta, data)
    }
}
