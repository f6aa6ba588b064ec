/*
 * Wraps SignatureResponseData beside Meta; both are declared non-null, unlike the other response
 * wrappers.
 */
package io.zaldara.carrotquestchat.http.models.integrations

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class SignatureResponse(
    val meta: Meta,
    val data: SignatureResponseData
)
