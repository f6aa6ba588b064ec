/*
 * Reply to a message edit, of which only the nullable meta block is read.
 */
package io.zaldara.carrotquestchat.http.models.messages

import com.google.gson.annotations.SerializedName

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class EditMessageResponse(@SerializedName("meta") val meta: Meta?)
