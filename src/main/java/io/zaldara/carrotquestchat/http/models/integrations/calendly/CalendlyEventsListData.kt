package io.zaldara.carrotquestchat.http.models.integrations.calendly

import com.google.gson.annotations.SerializedName

/**
 * One event type; attributes is null when the server sent none.
 */
data class CalendlyEventsListData(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("attributes")
    val attributes: CalendlyEventAttributes?
)
