/*
 * Shows a user note in a chat list row. The row view itself is a NoteView, which receives the note
 * body, the selection state, the date, and an author name looked up by the note's admin id.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.ui.views.NoteView;

import javax.inject.Inject;

public class NoteUserViewHolder extends MessageHolders.BaseMessageViewHolder<UserNote> {

    private NoteView noteView;

    @Inject
    AdminRepository adminRepository;

    public NoteUserViewHolder(View itemView) {
        super(itemView);
        // Injection runs here, before any onBind, since onBind reads adminRepository.
        CarrotApp.getInstance().getAppComponent().inject(this);
        // The item view must be a NoteView, otherwise this cast throws ClassCastException.
        noteView = (NoteView) itemView;
    }

    @Override
    public void onBind(final UserNote message) {
        noteView.setNote(message.getBody());
        // isSelected reflects the selection state kept by the chat-kit base holder.
        noteView.setChecked(isSelected());

        // If the admin is unknown, the author is left blank and only this note's time is shown.
        Admin admin = adminRepository.getBy(message.getAdminId());
        if (admin != null) {
            noteView.setAuthorAndTime(admin.getName(), message.getDate());
        } else {
            noteView.setAuthorAndTime("", message.getDate());
        }
    }
}
