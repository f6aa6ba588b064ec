/*
 * Adapts one stored dialog row and its tag rows to ChatKit's IDialog, with MessageWithAttachments
 * as the last-message type. Every IDialog getter, and the last-message and reply-time setters,
 * pass straight to the wrapped DialogPojo. Those changes reach only that object, not the database.
 * The constructor asks the app component to inject the two repositories before it keeps the row,
 * so CarrotApp must already hold its component whenever a Dialog is built.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IUser;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * A DialogPojo row together with its DialogTag rows, as DialogDao reads them.
 */
public class Dialog implements IDialog<MessageWithAttachments> {
    @Embedded
    private DialogPojo dialog;

    /**
     * Room fills this with each DialogTag whose dialogId equals the embedded row's id. The empty
     * default means a Dialog built by hand starts with no tags rather than null.
     */
    @Relation(parentColumn = "id", entityColumn = "dialogId")
    public List<DialogTag> tags = new ArrayList<>();

    /**
     * Held only in memory: Room neither writes nor reads it.
     */
    @Ignore
    private Admin assignee;

    @Inject
    AdminRepository adminRepository;
    @Inject
    DialogRepository dialogRepository;

    public Dialog(DialogPojo dialog) {
        CarrotApp.getInstance().getAppComponent().inject(this);
        this.dialog = dialog;
    }

    public DialogPojo getDialog() {
        return dialog;
    }

    @Override
    public String getId() {
        return dialog.getId();
    }

    @Override
    public String getDialogPhoto() {
        return dialog.getDialogPhoto();
    }

    @Override
    public String getDialogName() {
        return dialog.getDialogName();
    }

    @Override
    public List<? extends IUser> getUsers() {
        return dialog.getUsers();
    }

    @Override
    public MessageWithAttachments getLastMessage() {
        return dialog.getLastMessage();
    }

    @Override
    public void setLastMessage(MessageWithAttachments message) {
        dialog.setLastMessage(message);
    }

    /**
     * A second overload for a bare Message; Java picks between the two by the argument's static
     * type.
     */
    public void setLastMessage(Message message) {
        dialog.setLastMessage(message);
    }

    @Override
    public int getUnreadCount() {
        return dialog.getUnreadCount();
    }

    public void setLastReplyTime(String lastReplyTime) {
        dialog.setLastReplyTime(lastReplyTime);
    }

    public void setAssignee(Admin assignee) {
        this.assignee = assignee;
    }

    /**
     * Drops the tag from this object only; the DialogTag rows are left as they are.
     */
    public void removeTag(String tag) {
        Iterator<DialogTag> it = tags.iterator();
        while (it.hasNext()) {
            // Removing through the iterator avoids ConcurrentModificationException and drops every
            // tag with that text, not only the first.
            if (it.next().tag.equals(tag)) it.remove();
        }
    }
}
