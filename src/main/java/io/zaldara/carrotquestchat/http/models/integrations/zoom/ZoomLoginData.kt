package io.zaldara.carrotquestchat.http.models.integrations.zoom

import com.google.gson.annotations.SerializedName

/**
 * The Zoom OAuth page to open; its redirect_uri carries the code back.
 */
data class ZoomLoginData(
    @SerializedName("url")
    val url: String
)
