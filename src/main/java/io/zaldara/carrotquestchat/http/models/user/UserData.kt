/*
 * Gson model of one user record, gathering notes, tags, segments, presence details and property
 * maps into the object that UserPropsResponse carries.
 */
package io.zaldara.carrotquestchat.http.models.user

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection and ignores Kotlin nullability, so a missing key can leave the
 * four non-null fields null. Both prop maps hold only string values.
 */
data class UserData(
    @SerializedName("id")
    val id: String,
    @SerializedName("app")
    val app: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("presence")
    val presence: String,
    @SerializedName("notes")
    val notes: List<UserNote>?,
    @SerializedName("tags")
    val tags: List<UserTag>?,
    @SerializedName("removed")
    val removed: Boolean?,
    @SerializedName("map_url")
    val mapUrl: String?,
    @SerializedName("timezone_offset")
    val timezoneOffset: Int?,
    @SerializedName("props")
    val props: Map<String, String>?,
    @SerializedName("props_custom")
    val propsCustom: Map<String, String>?,
    @SerializedName("presence_details")
    val presenceDetails: PresenceDetails?,
    @SerializedName("segments")
    val segments: List<Segment>?
)
