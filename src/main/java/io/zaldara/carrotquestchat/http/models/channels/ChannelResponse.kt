/*
 * Holds one channel entry: id, name, type string and a read-permission flag.
 */
package io.zaldara.carrotquestchat.http.models.channels

data class ChannelResponse(val id: String, val name: String, val readPermission: Boolean, val type: String)
