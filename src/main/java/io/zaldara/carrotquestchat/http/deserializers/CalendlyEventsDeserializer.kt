/*
 * Turns a list of Calendly event types into a CalendlyEventsListResponse. Meta goes through a Gson
 * from GsonModule, and each element of the data array becomes a CalendlyEventsListData with its
 * id, its type and, when present, a hand-built CalendlyEventAttributes. The attributes object is
 * optional as a whole. Once it exists, though, each of its fields has its own fallback, so a
 * partial object still yields a complete attributes value.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.integrations.calendly.CalendlyEventAttributes
import io.zaldara.carrotquestchat.http.models.integrations.calendly.CalendlyEventsListData
import io.zaldara.carrotquestchat.http.models.integrations.calendly.CalendlyEventsListResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class CalendlyEventsDeserializer : JsonDeserializer<CalendlyEventsListResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CalendlyEventsListResponse {
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject
        val meta = gson.fromJson(jsonObject["meta"], Meta::class.java)

        // data must be present and a JSON array here; an empty array produces an empty result
        // list.
        val dataArrayJson = jsonObject["data"].asJsonArray

        val result: MutableList<CalendlyEventsListData> = mutableListOf()

        dataArrayJson?.forEach {
            val eventObj = it.asJsonObject
            if (eventObj != null) {
                // id and type are read whenever their key exists; only an absent key gives the
                // empty string.
                val id = if (eventObj.has("id")) eventObj["id"].asString else ""
                val type = if (eventObj.has("type")) eventObj["type"].asString else ""

                // A missing attributes key, or one holding null, a string or an array, leaves
                // attributes null rather than failing the event.
                val attributes: CalendlyEventAttributes? = if (eventObj.has("attributes") && eventObj["attributes"].isJsonObject) {
                    val attributesObj = eventObj["attributes"].asJsonObject
                    val name = if (attributesObj.has("name") && !attributesObj["name"].isJsonNull) attributesObj["name"].asString else ""
                    val color = if (attributesObj.has("color") && !attributesObj["color"].isJsonNull) attributesObj["color"].asString else ""
                    // A missing or null duration becomes 1, not 0, and active below becomes false.
                    // created and updated come from the keys created_at and updated_at.
                    val duration = if (attributesObj.has("duration") && !attributesObj["duration"].isJsonNull) attributesObj["duration"].asInt else 1
                    val created = if (attributesObj.has("created_at") && !attributesObj["created_at"].isJsonNull) attributesObj["created_at"].asString else ""
                    val updated = if (attributesObj.has("updated_at") && !attributesObj["updated_at"].isJsonNull) attributesObj["updated_at"].asString else ""
                    val slug = if (attributesObj.has("slug") && !attributesObj["slug"].isJsonNull) attributesObj["slug"].asString else ""
                    val active = if (attributesObj.has("active") && !attributesObj["active"].isJsonNull) attributesObj["active"].asBoolean else false
                    val location = if (attributesObj.has("location") && !attributesObj["location"].isJsonNull) attributesObj["location"].asString else ""
                    val description = if (attributesObj.has("description") && !attributesObj["description"].isJsonNull) attributesObj["description"].asString else ""
                    val url = if (attributesObj.has("url") && !attributesObj["url"].isJsonNull) attributesObj["url"].asString else ""
                    // Example: {"name":"Intro","duration":30} gives name "Intro", duration 30,
                    // active false, and empty strings for color, the dates, slug, location,
                    // description and url, passed positionally in this order.
                    CalendlyEventAttributes(name, color, duration, created, updated, slug, active, location, description, url)
                } else {
                    null
                }
                result.add(CalendlyEventsListData(id, type, attributes))
            }
        }
        return CalendlyEventsListResponse(meta, result)
    }
}
