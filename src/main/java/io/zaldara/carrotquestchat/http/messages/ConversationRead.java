/*
 * Marks the conversation named by the event's "id" as read, always setting the flag to true. If
 * "id" is missing, the error is only printed and nothing changes.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.repository.DialogRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationRead implements IRtsMessage {
    private JSONObject jsonMessage;
    private DialogRepository dialogRepository;

    public ConversationRead(JSONObject jsonMessage, DialogRepository dialogRepository) {
        this.jsonMessage = jsonMessage;
        this.dialogRepository = dialogRepository;
    }

    @Override
    public void process() {

        try {

            String suid = jsonMessage.getString("id");
            dialogRepository.updateReadStatus(true, suid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
