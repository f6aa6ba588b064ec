/*
 * Extends the library Meta type with two non-null strings, nextAfter and nextBeforePosition.
 */
package io.zaldara.carrotquestchat.http.models.messages.messages_list

import io.zaldara.cqandroid_lib.network.responses.base.Meta

internal data class MetaMessagesListResponse(
    val nextAfter: String,
    val nextBeforePosition: String
) : Meta()
