/*
 * Gson model of a note on a user: id and the Long created are required, while body and both IDs
 * may be absent.
 */
package io.zaldara.carrotquestchat.http.models.user

import com.google.gson.annotations.SerializedName

data class UserNote(
    @SerializedName("id")
    val id: String,
    @SerializedName("created")
    val created: Long,
    @SerializedName("body")
    val body: String?,
    @SerializedName("admin_id")
    val adminId: String?,
    @SerializedName("user_id")
    val userId: String?
)
