/*
 * Holds only the nullable meta block of a reply to a message deletion.
 */
package io.zaldara.carrotquestchat.http.models.messages

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class DeleteMessageResponse(
    val meta: Meta?
)
