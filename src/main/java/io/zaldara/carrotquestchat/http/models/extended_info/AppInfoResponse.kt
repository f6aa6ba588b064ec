/*
 * Groups an app's id, admin list and email-blocking flags; billing and settings may be null.
 */
package io.zaldara.carrotquestchat.http.models.extended_info

data class AppInfoResponse(
        val id: String,
        val admins: ArrayList<AdminResponse>,
        val billing: BillingResponse?,
        val blockEmails: Boolean,
        val blockAllEmails: Boolean,
        val settings: SettingsResponse?
)
