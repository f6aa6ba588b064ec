/*
 * Wraps a single DjangoUserIntegration beside Meta; both are nullable, unlike in
 * SignatureResponse.
 */
package io.zaldara.carrotquestchat.http.models.integrations

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class PostIntegrationResponse(
    val meta: Meta?,
    val data: DjangoUserIntegration?
)
