/*
 * Handles a new conversation event. The org.json object is turned into text so that GsonModule's
 * Gson can parse it into a DialogPojo, and the dialog is saved only when it is marked replied.
 * Unreplied conversations are ignored.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.di.modules.GsonModule;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationStarted implements IRtsMessage {
    private DialogRepository dialogRepository;
    private JSONObject jsonMessage;
    private String appId;

    public ConversationStarted(String appId,JSONObject jsonMessage, DialogRepository dialogRepository) {
        this.dialogRepository = dialogRepository;
        this.jsonMessage = jsonMessage;
        this.appId = appId;
    }

    @Override
    public void process(){
        // реагируем только на отвеченные диалоги
        DialogPojo dialogPojo = new GsonModule().provideGson().fromJson(jsonMessage.toString(), DialogPojo.class);

        if(dialogPojo.isReplied()) {
            try {
                dialogRepository.createAndSaveDialog(appId, dialogPojo, false);
            } catch (JSONException e) {
                // Only the JSONException from saving is caught here. A Gson parse failure above is
                // unchecked and leaves this method.
                e.printStackTrace();
            }
        }
    }
}
