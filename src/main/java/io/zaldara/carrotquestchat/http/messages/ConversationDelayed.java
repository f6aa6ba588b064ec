/*
 * Handles a conversation delay event. The new delay end time is saved only when the dialog is
 * stored locally, and delayDialogWss is then called whenever the conversation carries an id.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationDelayed implements IRtsMessage {
    private JSONObject jsonMessage;
    private DialogRepository dialogRepository;

    public ConversationDelayed(JSONObject jsonMessage, DialogRepository dialogRepository) {
        this.jsonMessage = jsonMessage;
        this.dialogRepository = dialogRepository;
    }

    @Override
    public void process(){
        try {
            JSONObject conversation = this.jsonMessage.getJSONObject("conversation");
            if(conversation != null && conversation.has("id")) {
                String suid = conversation.getString("id");
                Dialog dialog = dialogRepository.getBy(suid);
                if (dialog != null) {
                    // "delayed_until" is required. If it is missing, the throw skips both the
                    // update and the delayDialogWss call. The stored delayIsExpired flag is left
                    // as it was.
                    dialog.getDialog().setDelayedUntil(conversation.getLong("delayed_until"));
                    dialogRepository.update(dialog.getDialog());
                }
                dialogRepository.delayDialogWss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
