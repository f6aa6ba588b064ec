package io.zaldara.carrotquestchat.ui.adapters;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.List;

/**
 * Message list adapter that shows items without date headers, as the notes list does.
 */
public class NotDateMessageListAdapter<MESSAGE extends IMessage> extends MessagesListAdapter<MESSAGE> {

    public NotDateMessageListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        super(senderId, holders, imageLoader);
    }

    /**
     * Appends the messages in the given order and adds no header.
     */
    @Override
    protected void generateDateHeaders(List<MESSAGE> messages) {
        for (MESSAGE message : messages) {
            items.add(new Wrapper<>(message));
        }
    }
}
