/*
 * Gson-mapped answer to whether the account may be deleted, listing the apps that forbid it.
 */
package io.zaldara.carrotquestchat.http.models.account

import com.google.gson.annotations.SerializedName

data class CheckCanDeleteAccountData(
    @SerializedName("allow")
    val allow: Boolean,
    @SerializedName("forbidden_apps")
    val forbiddenApps: List<CheckCanDeleteAccountApp>,
)
