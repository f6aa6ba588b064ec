/*
 * Presence change result: Gson reads the "old" and "new" presence strings.
 */
package io.zaldara.carrotquestchat.http.responses.user

import com.google.gson.annotations.SerializedName

data class DataSetPresence(
    @SerializedName("old")
    val old: String,
    @SerializedName("new")
    val new: String
)
