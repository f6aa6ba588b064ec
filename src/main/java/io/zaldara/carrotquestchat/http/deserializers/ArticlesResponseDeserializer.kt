/*
 * Turns an article-list JSON reply into an ArticlesResponse. Meta is decoded through a Gson from
 * GsonModule, and each element of the data array is read field by field with the http.utils
 * helpers into an ArticleResponse, keeping the array order. It uses the same field mapping as
 * ArticleResponseDeserializer, so a change to ArticleResponse has to be made in both.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.kb.ArticleResponse
import io.zaldara.carrotquestchat.http.models.kb.ArticlesResponse
import io.zaldara.carrotquestchat.http.utils.getBooleanFromJson
import io.zaldara.carrotquestchat.http.utils.getIntFromJson
import io.zaldara.carrotquestchat.http.utils.getStringFromJson
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class ArticlesResponseDeserializer: JsonDeserializer<ArticlesResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArticlesResponse {
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject
        val meta: Meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        // The data member must be present and a JSON array; an empty array gives an empty article
        // list rather than an error.
        val jsonData = jsonObject.get("data").asJsonArray
        val articlesList = ArrayList<ArticleResponse>()

        jsonData.forEach {
            // Each element must be a JSON object, or the cast throws and the whole reply fails.
            val dataItem = it as JsonObject
            val id = getStringFromJson(dataItem, "id")
            val name = getStringFromJson(dataItem, "name")
            val content = getStringFromJson(dataItem, "content")
            val created = getStringFromJson(dataItem, "created")
            val updated = getStringFromJson(dataItem, "updated")
            val app = getStringFromJson(dataItem, "app")
            val category = getStringFromJson(dataItem, "category")
            val shortDescription = getStringFromJson(dataItem, "short_description")
            val priority = getIntFromJson(dataItem, "priority", 0)
            val public = getBooleanFromJson(dataItem, "public", true)
            val quote = getStringFromJson(dataItem, "quote")
            // The arguments follow the same positional order as the single-article reader (id,
            // app, category, public, name and so on), not the order the values were read in.
            val data = ArticleResponse(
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
            articlesList.add(data)
        }

        return ArticlesResponse(
            meta,
            articlesList
        )
    }
}
