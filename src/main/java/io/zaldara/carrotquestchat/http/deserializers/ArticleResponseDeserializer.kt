/*
 * Turns an article-by-id JSON reply into an ArticleByIdResponse. The meta block goes through a
 * Gson instance from GsonModule. Each field of the data object is pulled out one at a time by the
 * http.utils helpers and packed into one ArticleResponse. The input must be a JSON object whose
 * data member is itself an object.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.kb.ArticleByIdResponse
import io.zaldara.carrotquestchat.http.models.kb.ArticleResponse
import io.zaldara.carrotquestchat.http.utils.getBooleanFromJson
import io.zaldara.carrotquestchat.http.utils.getIntFromJson
import io.zaldara.carrotquestchat.http.utils.getStringFromJson
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class ArticleResponseDeserializer: JsonDeserializer<ArticleByIdResponse> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArticleByIdResponse {
        val gson = GsonModule().provideGson()
        // The cast throws when json is null or not a JSON object, so deserializing this type fails
        // at this point.
        val jsonObject = json as JsonObject
        val meta: Meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        val data = jsonObject.get("data").asJsonObject
        val id = getStringFromJson(data, "id")
        val name = getStringFromJson(data, "name")
        val content = getStringFromJson(data, "content")
        val created = getStringFromJson(data, "created")
        val updated = getStringFromJson(data, "updated")
        val app = getStringFromJson(data, "app")
        val category = getStringFromJson(data, "category")
        val shortDescription = getStringFromJson(data, "short_description")
        val priority = getIntFromJson(data, "priority", 0)
        val public = getBooleanFromJson(data, "public", true)
        val quote = getStringFromJson(data, "quote")
        // The arguments are positional and in a different order from the reads above. Since most
        // of them are Strings, swapping two would still compile and would silently mix up the
        // fields.
        val articleResponse = ArticleResponse(
            id,
            app,
            category,
            public,
            name,
            created,
            updated,
            shortDescription,
            priority,
            content,
            quote
        )
        return ArticleByIdResponse(
            meta,
            articleResponse
        )
    }
}
