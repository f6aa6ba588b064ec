/*
 * A message adapter for history cards that lists messages without date header rows.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;

import com.stfalcon.chatkit.messages.MessagesListAdapter;

import io.zaldara.carrotquestchat.db.MessageWithAttachments;

import java.util.List;

public class MessageInHistoryCardAdapter <T extends MessageWithAttachments> extends MessagesAdapter<T> {

    public MessageInHistoryCardAdapter(String senderId, Context context) {
        super(senderId, context, false);
    }

    @Override
    protected void generateDateHeaders(List<T> messages) {
        // Each message gets one Wrapper appended in input order. The items list is added to, not
        // cleared, and no date rows are inserted.
        for (int i = 0; i < messages.size(); i++) {
            T message = messages.get(i);
            this.items.add(new MessagesListAdapter.Wrapper(message));
        }
    }

}
