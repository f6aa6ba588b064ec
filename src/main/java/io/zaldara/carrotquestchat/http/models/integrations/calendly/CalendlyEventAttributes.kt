package io.zaldara.carrotquestchat.http.models.integrations.calendly

import com.google.gson.annotations.SerializedName

/**
 * Attributes of a Calendly event type; duration is in minutes and url is its booking page.
 */
data class CalendlyEventAttributes(
    @SerializedName("name")
    val name: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("location")
    val location: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("url")
    val url: String
)
