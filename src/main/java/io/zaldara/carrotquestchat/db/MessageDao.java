/*
 * Declares the message queries and writes as abstract methods, which an implementing class carries
 * out. One concrete method, insert, combines them to store a message together with its
 * attachments. Its lookups run before any write, so its insert-or-update choice reflects the rows
 * present when it was called.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageDao {
    public abstract Flowable<List<MessageWithAttachments>> loadBy(String dialogId);

    public abstract List<MessageWithAttachments> getAll(String dialogId);

    public abstract MessageWithAttachments getMessage(String id);

    public abstract MessageWithAttachments getLastMessage(String dialogId);

    public abstract void updateReadStatus(boolean isRead, String dialogId);

    public abstract MessageWithAttachments getMessageByIdOrRandomId(String id);

    /**
     * Both lookups use getMessage, first with the random id and then with the server id, before
     * anything is written. A message is inserted only when no stored row matches its random id,
     * and updated when a row matches its id; both can happen. Example: an unknown random id with a
     * stored id leads to an insert and then an update, while a stored random id with an unknown id
     * leads to neither and returns false.
     */
    public boolean insert(Message message, List<MessageAttachment> attachmentList) {
        MessageWithAttachments existingMsgRandomId = getMessage(message.getRandomId());
        boolean hasRandomMsg = (existingMsgRandomId != null);

        MessageWithAttachments existingMsgId = getMessage(message.getId());
        boolean hasID = (existingMsgId != null);

        // Each attachment is stored first, and the message's attachment id list is replaced by
        // their ids in list order. A null or empty list leaves the existing ids untouched.
        if (attachmentList != null && attachmentList.size() > 0) {
            ArrayList<String> newAttachmentIds = new ArrayList<>();
            for (MessageAttachment attachment : attachmentList) {
                insert(attachment);
                newAttachmentIds.add(attachment.getId());
            }
            message.setAttachmentIds(newAttachmentIds);
        }

        boolean inserted = false;
        if (!hasRandomMsg) {
            insertMessage(message);
            inserted = true;
        }

        if (hasID) {
            update(message);
        }
        // True only when insertMessage ran; an update alone returns false.
        return inserted;
    }

    /**
     * Package-private, so code outside this package stores messages through insert above.
     */
    abstract long insertMessage(Message message);

    public abstract void delete(Message message);

    public abstract void update(Message message);

    public abstract void insert(MessageAttachment messageAttachment);

    public abstract List<MessageAttachment> getAttachmentsBy(String id);

    public abstract MessageAttachment getAttachmentById(String attachmentId);

    public abstract List<MessageWithAttachments> getDraftBy(String dialogId);

    public abstract Flowable<List<MessageWithAttachments>> loadErrorsBy(String dialogId);

    public abstract MessageWithAttachments getErrorMessage(String dialogId);

    public abstract void clearEditProcessStatus();

    public abstract void updateDeleteStatus(String id, boolean isDelete);

    public abstract void updateEditProcessStatus(String id, boolean isInEditProcess);

    public abstract void updateMessageId(String oldId, String newId);

    public abstract void deleteByDialogId(String dialogId);

    public abstract LiveData<Integer> loadMessageStoreType(String messageId);

    public abstract void delete(String messageId, String attachmentId);
}
