/*
 * Gson model of a user tag: name and id are required, and user_id may be absent.
 */
package io.zaldara.carrotquestchat.http.models.user

import com.google.gson.annotations.SerializedName

data class UserTag(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: String
)
