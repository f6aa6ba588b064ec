/*
 * Wraps the response meta and optional app info, which Gson's SerializedName maps from the JSON
 * keys "meta" and "data", and renders both as readable text. toString reports a meta error first,
 * then a marker when data is null, and only otherwise lists the app fields and each admin.
 */
package io.zaldara.carrotquestchat.http.models.extended_info

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class ExtendedInfoResponse(
        @SerializedName("meta") val meta: Meta,
        @SerializedName("data") val data: AppInfoResponse?
) {
    override fun toString(): String {
        if (meta.error != null) {
            return "" + meta.error
        }
        if (data == null) {
            return "Data is NULL"
        }
        val builder = StringBuilder()
        builder.append("data.id: " + data.id + "\n")
        builder.append("data.blockEmails: " + data.blockEmails + "\n")
        builder.append("data.blockAllEmails: " + data.blockAllEmails + "\n")
        builder.append("data.admins: [\n")
        // Each admin adds four lines (id, name, type, email); billing and settings are left out of
        // the text.
        for (response in data.admins) {
            builder.append("data.admins[" + data.admins.indexOf(response) + "].id: " + response.id + "\n")
            builder.append("data.admins[" + data.admins.indexOf(response) + "].name: " + response.name + "\n")
            builder.append("data.admins[" + data.admins.indexOf(response) + "].type: " + response.type + "\n")
            builder.append("data.admins[" + data.admins.indexOf(response) + "].email: " + response.email + "\n")
        }
        builder.append("]\n")
        return builder.toString()
    }
}
