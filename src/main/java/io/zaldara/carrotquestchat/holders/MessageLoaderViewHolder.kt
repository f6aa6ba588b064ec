/*
 * A chat list row holder whose bind step does nothing, so the row shows its view unchanged
 * whatever message it is given.
 */
package io.zaldara.carrotquestchat.holders

import android.view.View

import com.stfalcon.chatkit.messages.MessageHolders

import io.zaldara.carrotquestchat.db.MessageWithAttachments

class MessageLoaderViewHolder(itemView: View) : MessageHolders.BaseMessageViewHolder<MessageWithAttachments>(itemView) {

    override fun onBind(data: MessageWithAttachments?) {
    }

}
