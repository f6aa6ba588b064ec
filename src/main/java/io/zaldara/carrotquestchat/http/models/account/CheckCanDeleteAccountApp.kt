package io.zaldara.carrotquestchat.http.models.account

import com.google.gson.annotations.SerializedName

/**
 * An app that keeps the account from being deleted: its id and the name shown to the user.
 */
data class CheckCanDeleteAccountApp(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
