/*
 * Response to a presence change, pairing the shared Meta with the old and new presence values.
 */
package io.zaldara.carrotquestchat.http.responses.user

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class SetPresenceResponse (
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("data")
    val data: DataSetPresence
){
    /**
     * Joins meta.status and both presence values into lines; every line but the last ends with "
     * \n".
     */
    override fun toString(): String {
        var message = "status = ${meta.status} \n"
            message += "data: \n"
            message += "data.old = ${data.old} \n"
            message += "data.new = ${data.new}"
        return message
    }
}
