/*
 * Two-factor code response body holding only the Gson-mapped retry_after value as an Int.
 */
package io.zaldara.carrotquestchat.http.models.auth

import com.google.gson.annotations.SerializedName

data class TFACodeData(
    @SerializedName("retry_after")
    val retryAfter: Int
)
