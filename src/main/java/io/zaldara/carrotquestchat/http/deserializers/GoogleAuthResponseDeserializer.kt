/*
 * Decodes a Google sign-in reply into GoogleAuthResponse. Meta is bound by a Gson from GsonModule,
 * and data is read by hand into an auth token, a new-user flag and an optional DjangoUser. Absent
 * keys fall back to "" or false. DjangoUser is null unless "django_user" is an object, so callers
 * get a token and a flag even when the profile is missing.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.auth.DjangoUser
import io.zaldara.carrotquestchat.http.models.auth.GoogleAuthData
import io.zaldara.carrotquestchat.http.models.auth.GoogleAuthResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

internal class GoogleAuthResponseDeserializer: JsonDeserializer<GoogleAuthResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GoogleAuthResponse {
        val gson = GsonModule().provideGson()
        val rootObj = json as JsonObject
        val meta = gson.fromJson(rootObj["meta"], Meta::class.java)
        // This cast throws a ClassCastException unless "data" holds a JSON object.
        val dataObj = rootObj["data"] as JsonObject

        // When "new_user" is absent, the user is treated as existing (false).
        val newUser = if (dataObj.has("new_user")) {
            dataObj["new_user"].asBoolean
        } else {
            false
        }

        val authToken = if (dataObj.has("auth_token")) {
            dataObj["auth_token"].asString
        } else {
            ""
        }

        var djangoUser : DjangoUser? = null
        // A "django_user" key that holds null or a non-object leaves djangoUser null.
        if (dataObj.has("django_user") && dataObj["django_user"].isJsonObject) {
            val djangoUserObj = dataObj["django_user"].asJsonObject
            // Each profile field falls back to "" when its key is absent.
            val id = if (djangoUserObj.has("id")) {
                djangoUserObj["id"].asString
            } else ""
            val name = if (djangoUserObj.has("name")) {
                djangoUserObj["name"].asString
            } else ""
            val firstName = if (djangoUserObj.has("first_name")) {
                djangoUserObj["first_name"].asString
            } else ""
            val avatar = if (djangoUserObj.has("avatar")) {
                djangoUserObj["avatar"].asString
            } else ""
            val email = if (djangoUserObj.has("email")) {
                djangoUserObj["email"].asString
            } else ""
            val skype = if (djangoUserObj.has("skype")) {
                djangoUserObj["skype"].asString
            } else ""
            // The JSON key is "telephone", but the value fills the phone slot, the last argument
            // of DjangoUser.
            val phone = if (djangoUserObj.has("telephone")) {
                djangoUserObj["telephone"].asString
            } else ""

            // All seven arguments are strings, so the order id, name, firstName, avatar, email,
            // skype, phone must follow the constructor; a swap would compile unnoticed.
            djangoUser = DjangoUser(
                id,
                name,
                firstName,
                avatar,
                email,
                skype,
                phone
            )
        }

        // GoogleAuthData takes the token before the new-user flag, the reverse of the order they
        // are read in.
        return GoogleAuthResponse(
            meta,
            GoogleAuthData(
                authToken,
                newUser,
                djangoUser
            )
        )
    }
}
