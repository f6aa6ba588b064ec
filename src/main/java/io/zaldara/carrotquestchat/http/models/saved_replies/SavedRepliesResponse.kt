/*
 * Wraps SavedRepliesData, which may be null, with a required library Meta.
 */
package io.zaldara.carrotquestchat.http.models.saved_replies

import io.zaldara.cqandroid_lib.network.responses.base.Meta

internal data class SavedRepliesResponse(
    val meta: Meta,
    val data: SavedRepliesData?
)
