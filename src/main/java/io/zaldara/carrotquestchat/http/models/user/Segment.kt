/*
 * Gson model of a segment within an app, keeping filters as one raw string without parsing it.
 */
package io.zaldara.carrotquestchat.http.models.user

import com.google.gson.annotations.SerializedName

data class Segment(
    @SerializedName("id")
    val id: String,
    @SerializedName("app")
    val app: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("filters")
    val filters: String?
)
