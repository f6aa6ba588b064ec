/*
 * Gson model of where a user is present: presence is required, while page, URL and session start
 * may be absent.
 */
package io.zaldara.carrotquestchat.http.models.user

import com.google.gson.annotations.SerializedName

data class PresenceDetails(
    @SerializedName("presence")
    val presence: String,
    @SerializedName("page")
    val page: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("session_started")
    val sessionStarted: String?
)
