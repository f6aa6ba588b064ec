/*
 * Holds one admin's record, as listed in AppInfoResponse.admins; every field is a non-null String.
 */
package io.zaldara.carrotquestchat.http.models.extended_info

data class AdminResponse(
        val id: String,
        val name: String,
        val avatar: String,
        val email: String,
        val emailFrom: String,
        val nameInternal: String,
        val permissions: String,
        val presence: String,
        val type: String
)
