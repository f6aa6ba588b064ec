/*
 * Gson envelope for the delete-account check, with nullable meta and data so either may be absent.
 */
package io.zaldara.carrotquestchat.http.models.account

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class CheckCanDeleteAccountResponse(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: CheckCanDeleteAccountData?
)
