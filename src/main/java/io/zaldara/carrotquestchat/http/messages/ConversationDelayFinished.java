/*
 * Handles the end of a delay for one or more conversations. Each listed dialog that is stored
 * locally is marked expired and saved. Every listed id is then passed to delayFinish, whether or
 * not it was found locally. An element without "id" throws and stops the remaining ones.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationDelayFinished implements IRtsMessage {
    private JSONObject jsonMessage;
    private DialogRepository dialogRepository;

    public ConversationDelayFinished(JSONObject jsonMessage, DialogRepository dialogRepository) {
        this.jsonMessage = jsonMessage;
        this.dialogRepository = dialogRepository;
    }

    @Override
    public void process(){
        try{
            JSONArray conversations = this.jsonMessage.getJSONArray("conversations");
            // An empty array does nothing, and delayFinish is not called at all in that case.
            if(conversations != null && conversations.length() > 0) {
                for(int i =0; i < conversations.length(); i++) {
                    String suid;
                    JSONObject tmp = conversations.getJSONObject(i);
                    suid = tmp.getString("id");
                    Dialog dialog = dialogRepository.getBy(suid);
                    if (dialog != null) {
                        dialog.getDialog().setDelayIsExpired(true);
                        dialogRepository.update(dialog.getDialog());
                    }
                    dialogRepository.delayFinish(suid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
