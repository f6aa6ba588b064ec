/*
 * Wraps FullIntegrationsData beside Meta; both are nullable, so callers must check before reading.
 */
package io.zaldara.carrotquestchat.http.models.integrations

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class FullAppIntegrationsResponse(
    val meta: Meta?,
    val data: FullIntegrationsData?
)
