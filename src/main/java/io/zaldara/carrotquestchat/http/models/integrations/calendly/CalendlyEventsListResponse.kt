package io.zaldara.carrotquestchat.http.models.integrations.calendly

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

/**
 * The Calendly event types of an integration, in the order the server lists them.
 */
data class CalendlyEventsListResponse(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: List<CalendlyEventsListData>
)
