/*
 * Shows a row for a Message whose bind step reads nothing from the message, so the view stays as
 * it was passed to the constructor.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;

import io.zaldara.carrotquestchat.db.Message;

public class MessageProgressViewHolder extends MessageHolders.BaseMessageViewHolder<Message> {

    public MessageProgressViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(final Message message) {

    }
}
