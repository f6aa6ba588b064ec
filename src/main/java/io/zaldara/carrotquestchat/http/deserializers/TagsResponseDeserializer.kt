/*
 * Parses a tags reply into a TagsResponse: meta is mapped by Gson, and each object in data.tags
 * becomes a Tag with id, app, a cleaned name and a removed flag, read through the shared JSON
 * helpers.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.responses.tags.DataTags
import io.zaldara.carrotquestchat.http.responses.tags.Tag
import io.zaldara.carrotquestchat.http.responses.tags.TagsResponse
import io.zaldara.carrotquestchat.http.utils.getBooleanFromJson
import io.zaldara.carrotquestchat.http.utils.getStringFromJson
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type
import java.util.ArrayList

class TagsResponseDeserializer: JsonDeserializer<TagsResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): TagsResponse {
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject
        val meta: Meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        // The path data.tags must exist as an object holding an array; otherwise this chain
        // throws.
        val jsonArray = jsonObject.get("data").asJsonObject.get("tags").asJsonArray
        val tags: MutableList<Tag> = ArrayList()
        for (number in jsonArray)
        {
            // Every backslash-quote pair is removed, then one leading and one trailing quote are
            // cut, e.g. the text "a\"b" with its outer quotes becomes ab.
            var name = getStringFromJson(number.asJsonObject, "name").replace("\\\"", "")
            // The emptiness checks keep index access from failing on an empty name, including one
            // left empty by the removal above.
            if (name.isNotEmpty() && name[0] == '"') {
                name = name.substring(1)
            }
            if (name.isNotEmpty() && name[name.length - 1] == '"') {
                name = name.substring(0, name.length - 1)
            }
            tags.add(
                Tag(
                    getStringFromJson(number.asJsonObject, "id"),
                    getStringFromJson(number.asJsonObject, "app"),
                    name,
                    getBooleanFromJson(number.asJsonObject, "removed", false)
                )
            )
        }
        val result = DataTags(tags)
        return TagsResponse(
            meta,
            result
        )
    }
}
