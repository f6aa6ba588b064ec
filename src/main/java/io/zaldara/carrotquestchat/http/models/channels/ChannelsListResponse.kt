package io.zaldara.carrotquestchat.http.models.channels

import io.zaldara.cqandroid_lib.network.responses.base.Meta

/**
 * Pairs the shared Meta block with the list of ChannelResponse entries.
 */
data class ChannelsListResponse(val meta: Meta, val data: ArrayList<ChannelResponse>)
