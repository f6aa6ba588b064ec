/*
 * Gson envelope for a user-props reply: meta is required, but data is nullable and needs a check.
 */
package io.zaldara.carrotquestchat.http.models.user

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class UserPropsResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("data")
    val data: UserData?
)
