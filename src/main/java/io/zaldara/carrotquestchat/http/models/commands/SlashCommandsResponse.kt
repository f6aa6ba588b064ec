package io.zaldara.carrotquestchat.http.models.commands

import io.zaldara.cqandroid_lib.network.responses.base.Meta

/**
 * Pairs the shared Meta block with the list of CommandResponse entries.
 */
data class SlashCommandsResponse(val meta: Meta, val data: ArrayList<CommandResponse>)
