/*
 * Wraps one stored message together with its attachment list and presents it through the chat
 * message interface, forwarding every getter to the wrapped message. Every method dereferences
 * message, so after the no-argument constructor message must be assigned before any getter runs.
 * The attachment list is stored by reference, not copied.
 */
package io.zaldara.carrotquestchat.db;

import com.stfalcon.chatkit.commons.models.IUser;

import io.zaldara.carrotquestchat.core.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageWithAttachments implements ICarrotMessage {

    private static final String TAG = "MessageWithAttachments";

    public Message message;

    public List<MessageAttachment> attachments;

    public MessageWithAttachments() {
    }

    /**
     * Puts the single attachment into a new one-element list; a null attachment leaves attachments
     * null rather than empty, so readers must check for null.
     */
    public MessageWithAttachments(Message message, MessageAttachment attachments) {
        this.message = message;
        if (attachments != null) {
            List<MessageAttachment> messageAttachmentsArray = new ArrayList<>();
            messageAttachmentsArray.add(attachments);
            this.attachments = messageAttachmentsArray;
        }
    }
    public MessageWithAttachments(Message message, List<MessageAttachment> attachments) {
        this.message = message;
        this.attachments = attachments;
    }

    @Override
    public String getId() {
        return message.getId();
    }

    @Override
    public String getText() {
        return message.getText();
    }

    @Override
    public IUser getUser() {

        Log.i("MessageWithAttachments", "message"+ message.toString());
        return message.getUser();
    }

    @Override
    public Date getCreatedAt() {
        return message.getCreatedAt();
    }

    /**
     * Scales the stored creation value by 1000, seconds to milliseconds; the 1000L operand makes
     * the product a long, so 1,700,000,000 becomes 1,700,000,000,000 without wrapping past int
     * range.
     */
    public long getCreatedTM() {
        return message.getCreated() * 1000L;
    }

    @Override
    public String getType() {
        return message.getType();
    }

    @Override
    public String getFromUserId() {
        return message.getFromUserId();
    }

    @Override
    public String getFromAdminId() {
        return message.getFromAdminId();
    }

    @Override
    public int getStoreType() {
        return message.getStoreType();
    }

    @Override
    public boolean isDelete() {
        return message.isDelete();
    }

    @Override
    public boolean isEdited() {
        return message.isEdited();
    }

    @Override
    public boolean inEditProcess() {
        return message.inEditProcess();
    }
}
