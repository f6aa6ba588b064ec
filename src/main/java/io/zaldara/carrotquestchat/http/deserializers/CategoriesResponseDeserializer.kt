/*
 * Turns a knowledge-base category list reply into a CategoriesResponse. Meta is decoded through a
 * Gson from GsonModule, and each object in the data array is read field by field into a
 * CategoryResponse, in array order. The data member must exist and be an array of objects,
 * otherwise asJsonArray or the cast throws.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.kb.CategoriesResponse
import io.zaldara.carrotquestchat.http.models.kb.CategoryResponse
import io.zaldara.carrotquestchat.http.utils.getIntFromJson
import io.zaldara.carrotquestchat.http.utils.getStringFromJson
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type

class CategoriesResponseDeserializer: JsonDeserializer<CategoriesResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CategoriesResponse {
        val gson = GsonModule().provideGson()
        val jsonObject = json as JsonObject
        val meta: Meta = gson.fromJson(jsonObject.get("meta"), Meta::class.java)
        val jsonData = jsonObject.get("data").asJsonArray
        val categoryList = ArrayList<CategoryResponse>()

        jsonData.forEach {
            val dataItem = it as JsonObject
            val id = getStringFromJson(dataItem, "id")
            val name = getStringFromJson(dataItem, "name")
            val app = getStringFromJson(dataItem, "app")
            val priority = getIntFromJson(dataItem, "priority", 0)
            val icon = getStringFromJson(dataItem, "icon")
            // The JSON key articles_counter feeds the count field.
            val count = getIntFromJson(dataItem, "articles_counter", 0)
            // The arguments are positional: icon is passed before priority even though it is read
            // after it, so the order here must follow the CategoryResponse constructor.
            val data = CategoryResponse(
                id,
                name,
                app,
                icon,
                priority,
                count
            )
            categoryList.add(data)
        }

        return CategoriesResponse(
            meta,
            categoryList
        )
    }
}
