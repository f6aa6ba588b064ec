/*
 * Decodes a knowledge-base reply into KnowledgeBaseApiModel by creating an empty model and setting
 * its meta and data from the root object. Both parts are bound by reflection using Gson instances
 * from GsonModule, so the shape of Data decides how the data field is read.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.KnowledgeBaseApiModel
import io.zaldara.carrotquestchat.http.utils.Data
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

internal class KnowledgeBaseDeserializer : JsonDeserializer<KnowledgeBaseApiModel> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): KnowledgeBaseApiModel {
        val model = KnowledgeBaseApiModel()
        val gson = GsonModule().provideGson()
        val rootObj = json as JsonObject
        model.meta = gson.fromJson(rootObj["meta"], Meta::class.java)
        // A missing "data" key leaves model.data null, since Gson's fromJson returns null for a
        // null element.
        model.data = GsonModule().provideGson().fromJson(rootObj["data"], Data::class.java)
        return model
    }

}
