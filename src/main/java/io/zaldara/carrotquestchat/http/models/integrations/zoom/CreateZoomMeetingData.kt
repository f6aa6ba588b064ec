package io.zaldara.carrotquestchat.http.models.integrations.zoom

import com.google.gson.annotations.SerializedName

/**
 * The created meeting and the external id of the conversation part it belongs to.
 */
data class CreateZoomMeetingData(
    @SerializedName("part_external_id")
    val part_external_id: String,
    @SerializedName("meeting")
    val meeting: MeetingData
) {
    val meetingData: MeetingData
        get() = meeting
}
