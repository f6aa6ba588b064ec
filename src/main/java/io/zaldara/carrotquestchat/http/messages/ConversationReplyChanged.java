/*
 * Passes a reply event to the repository, which builds and stores a message for the conversation
 * named in "conversation". The full event object is handed over along with that id. A missing key
 * is only printed.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.repository.DialogRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationReplyChanged implements IRtsMessage {
    private DialogRepository dialogRepository;
    private JSONObject jsonMessage;
    private String appId;

    public ConversationReplyChanged(String appId, JSONObject jsonMessage, DialogRepository dialogRepository) {
        this.dialogRepository = dialogRepository;
        this.jsonMessage = jsonMessage;
        this.appId = appId;
    }

    @Override
    public void process(){

        try {
            String suid = jsonMessage.getString("conversation");
            dialogRepository.createAndSaveMessage(jsonMessage, suid, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
