/*
 * Describes one command entry: its type, command text, usage string and description.
 */
package io.zaldara.carrotquestchat.http.models.commands

data class CommandResponse(val type: String, val command: String, val usage: String, val desc: String)
