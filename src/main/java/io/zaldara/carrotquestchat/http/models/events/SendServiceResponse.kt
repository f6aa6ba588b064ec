package io.zaldara.carrotquestchat.http.models.events

import io.zaldara.cqandroid_lib.network.responses.base.Meta

/**
 * Wraps Meta and SendServiceData, both nullable, so callers must check each for null.
 */
data class SendServiceResponse(val meta: Meta?, val data: SendServiceData?)
