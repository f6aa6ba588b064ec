/*
 * One tag; Gson fills each field by matching JSON keys to property names.
 */
package io.zaldara.carrotquestchat.http.responses.tags

data class Tag(
    val id: String,
    val app: String,
    val name: String,
    val removed: Boolean
)
