/*
 * Pairs one dialog with a MessageInHistoryCardAdapter that is filled with that dialog's messages
 * when it is built. The getters expose both to the history list.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;

import java.util.List;

import javax.inject.Inject;

/**
 * Holds a dialog together with an adapter for its messages
 */

public class DialogWithMessages {

    @Inject
    Context context;

    private DialogPojo dialog;
    private MessageInHistoryCardAdapter adapter;

    public DialogWithMessages(DialogPojo dialogPojo, List<MessageWithAttachments> messageList, String userId) {
        // Injection must run first, because the injected context is passed to the adapter on the
        // next lines.
        CarrotApp.getInstance().getAppComponent().inject(this);
        dialog = dialogPojo;
        // userId is passed as the adapter's sender id.
        adapter = new MessageInHistoryCardAdapter<>(userId, context);
        adapter.addToEnd(messageList, false);
    }

    public DialogPojo getDialog() {
        return dialog;
    }

    public MessageInHistoryCardAdapter getAdapter() {
        return adapter;
    }


}
