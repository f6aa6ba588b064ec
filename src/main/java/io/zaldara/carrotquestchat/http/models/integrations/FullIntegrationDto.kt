/*
 * One active integration whose settings stay an untyped Gson JsonObject tree, not a typed model.
 */
package io.zaldara.carrotquestchat.http.models.integrations

import com.google.gson.JsonObject

data class FullIntegrationDto(
    val id: Int,
    val type: String,
    val name: String,
    val settings: JsonObject
)
