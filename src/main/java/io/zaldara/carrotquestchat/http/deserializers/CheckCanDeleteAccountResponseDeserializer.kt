/*
 * Builds a CheckCanDeleteAccountResponse by handing "meta" to a Gson from GsonModule and reading
 * "data" by hand. From "data" it takes an "allow" flag and a list of forbidden apps, keeping only
 * each app's id and name.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.account.CheckCanDeleteAccountApp
import io.zaldara.carrotquestchat.http.models.account.CheckCanDeleteAccountData
import io.zaldara.carrotquestchat.http.models.account.CheckCanDeleteAccountResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

class CheckCanDeleteAccountResponseDeserializer : JsonDeserializer<CheckCanDeleteAccountResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CheckCanDeleteAccountResponse {

        val gson: Gson = GsonModule().provideGson()
        // The root has to be a JSON object, and "data" further down has to be one too; otherwise
        // the cast throws.
        val jo = json as JsonObject

        // meta
        val meta: Meta? = gson.fromJson(jo.get("meta"), Meta::class.java)

        // data
        val dataObj = jo.get("data") as JsonObject

        // A missing "allow" key reads as false.
        val allow = if (dataObj.has("allow")) dataObj.get("allow").asBoolean else false

        val apps: List<CheckCanDeleteAccountApp> = if (dataObj.has("forbidden_apps")) {
            val arr = dataObj.get("forbidden_apps").asJsonArray
            arr.map {
                // Each element must be an object that has both "id" and "name"; a missing key
                // makes asString fail, and a numeric id such as 7 becomes "7".
                val id = it.asJsonObject.get("id").asString
                val name = it.asJsonObject.get("name").asString
                CheckCanDeleteAccountApp(id, name)
            }
        } else {
            // If "forbidden_apps" is absent, the list is empty rather than null.
            mutableListOf()
        }

        val data = CheckCanDeleteAccountData(allow, apps)
        return CheckCanDeleteAccountResponse(meta, data)
    }
}
