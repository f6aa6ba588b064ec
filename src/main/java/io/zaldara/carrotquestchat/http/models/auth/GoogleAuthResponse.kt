/*
 * Gson envelope pairing response meta with the Google sign-in data; either may be null.
 */
package io.zaldara.carrotquestchat.http.models.auth

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class GoogleAuthResponse(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: GoogleAuthData?
)
