/*
 * Parses the saved-replies reply into a SavedRepliesResponse of Gson-mapped meta and an optional
 * SavedRepliesData. Data is read by hand: first its count, then each object in its items array
 * becomes a SavedReply, with empty strings or -1 standing in for absent or JSON-null fields. A
 * root that is not an object yields a default Meta and no data rather than an error, while a data
 * part that is missing or not an object yields the mapped meta with null data.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.saved_replies.SavedRepliesData
import io.zaldara.carrotquestchat.http.models.saved_replies.SavedRepliesResponse
import io.zaldara.carrotquestchat.http.models.saved_replies.SavedReply
import io.zaldara.cqandroid_lib.network.responses.base.Meta

import java.lang.reflect.Type
import java.util.ArrayList

internal class SavedRepliesResponseDeserializer: JsonDeserializer<SavedRepliesResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SavedRepliesResponse {
        // Only an object root is parsed; anything else, null included, goes to the fallback at the
        // end.
        if (json?.isJsonObject == true && json.asJsonObject != null) {
            val gson = GsonModule().provideGson()
            val jsonObjectResponse = json as JsonObject
            // Meta is mapped by a Gson built fresh from GsonModule for this call.
            val meta: Meta = gson.fromJson(jsonObjectResponse.get("meta"), Meta::class.java)

            // Remains null unless data is present, not JSON null and an object.
            var savedRepliesData: SavedRepliesData? = null
            if (jsonObjectResponse.has("data")) {
                val dataElement = jsonObjectResponse.get("data")
                if (dataElement != null && !dataElement.isJsonNull && dataElement.isJsonObject) {
                    val jsonObject = dataElement as JsonObject
                    // Count is taken from the reply rather than from the list size and is -1 when
                    // absent; it is read with asInt, so a present count must be numeric.
                    val count = if (jsonObject.has("count")) {
                        jsonObject.get("count").asInt
                    } else {
                        -1
                    }

                    // Filled in the order of the items array; if items is missing or not an array
                    // the list stays empty but SavedRepliesData is still built.
                    val repliesList = ArrayList<SavedReply>()
                    if (jsonObject.has("items")) {
                        val itemsElement = jsonObject.get("items")
                        if (itemsElement != null && !itemsElement.isJsonNull && itemsElement.isJsonArray) {
                            val jsonArray = itemsElement as JsonArray
                            for (item in jsonArray) {
                                // Null or non-object entries are dropped with no placeholder, so
                                // the list can be shorter than the items array.
                                if (item != null && !item.isJsonNull && item.isJsonObject) {
                                    val itemObject = item as JsonObject
                                    // Each string field is empty when its key is absent or JSON
                                    // null; a present value goes through asString.
                                    val id = if (itemObject.has("id") && !itemObject.get("id").isJsonNull) {
                                        itemObject.get("id").asString
                                    } else {
                                        ""
                                    }

                                    val app = if (itemObject.has("app") && !itemObject.get("app").isJsonNull) {
                                        itemObject.get("app").asString
                                    } else {
                                        ""
                                    }

                                    val body = if (itemObject.has("body") && !itemObject.get("body").isJsonNull) {
                                        itemObject.get("body").asString
                                    } else {
                                        ""
                                    }

                                    val header = if (itemObject.has("header") && !itemObject.get("header").isJsonNull) {
                                        itemObject.get("header").asString
                                    } else {
                                        ""
                                    }

                                    // Order defaults to -1, so an item with no order is distinct
                                    // from one at 0.
                                    val order = if (itemObject.has("order") && !itemObject.get("order").isJsonNull) {
                                        itemObject.get("order").asInt
                                    } else {
                                        -1
                                    }

                                    val bodyHeadline = if (itemObject.has("body_headline") && !itemObject.get("body_headline").isJsonNull) {
                                        itemObject.get("body_headline").asString
                                    } else {
                                        ""
                                    }

                                    val headerHeadline = if (itemObject.has("header_headline") && !itemObject.get("header_headline").isJsonNull) {
                                        itemObject.get("header_headline").asString
                                    } else {
                                        ""
                                    }

                                    // For example {"id":"7","body":"Hi","order":2} gives
                                    // SavedReply("7", "", "Hi", "", 2, "", ""), following the
                                    // argument order id, app, body, header, order, bodyHeadline,
                                    // headerHeadline.
                                    repliesList.add(
                                        SavedReply(
                                            id,
                                            app,
                                            body,
                                            header,
                                            order,
                                            bodyHeadline,
                                            headerHeadline
                                        )
                                    )
                                }
                            }
                        }
                    }

                    savedRepliesData = SavedRepliesData(
                        repliesList,
                        count
                    )
                }
            }

            return SavedRepliesResponse(
                meta,
                savedRepliesData
            )
        } else {
            // Fallback for a non-object root: a default Meta and null data, so callers see no
            // replies instead of an exception.
            return SavedRepliesResponse(
                Meta(),
                null
            )
        }
    }
}
