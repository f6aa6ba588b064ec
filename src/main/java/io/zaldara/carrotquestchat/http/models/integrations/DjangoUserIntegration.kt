/*
 * One user integration record, with its creation value kept as a plain String.
 */
package io.zaldara.carrotquestchat.http.models.integrations

data class DjangoUserIntegration(
    val id: String,
    val type: String,
    val created: String,
    val djangoUserId: String
)
