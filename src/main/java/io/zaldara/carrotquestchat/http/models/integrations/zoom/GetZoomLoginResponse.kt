package io.zaldara.carrotquestchat.http.models.integrations.zoom

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

/**
 * Answer to the Zoom login-url request.
 */
data class GetZoomLoginResponse(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: ZoomLoginData
)
