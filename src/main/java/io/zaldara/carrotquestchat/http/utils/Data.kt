/*
 * Adds app and domain fields to the library's base Data; each stays null when its key is missing
 * from the JSON.
 */
package io.zaldara.carrotquestchat.http.utils

import com.google.gson.annotations.SerializedName

class Data : io.zaldara.cqandroid_lib.network.responses.base.Data() {
    @SerializedName("app")
    var app: String? = null

    @SerializedName("domain")
    var domain: String? = null

    /**
     * The Kotlin name differs from the JSON key is_personal_domain.
     */
    @SerializedName("is_personal_domain")
    var isPersonal: Boolean? = null

    @SerializedName("full_domain")
    var fullDomain: String? = null

    @SerializedName("logo")
    var logo: String? = null
}
