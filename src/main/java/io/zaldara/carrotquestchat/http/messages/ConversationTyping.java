/*
 * Acts both as the handler for a typing event and as the Serializable payload that the handler
 * broadcasts. process copies conversation, user, body and admin from the raw JSON into a fresh
 * instance made with the private constructor. It then sends a local broadcast holding the
 * conversation id, the raw JSON text and that instance, and receivers read the copy through the
 * getters.
 */
package io.zaldara.carrotquestchat.http.messages;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast;
import io.zaldara.carrotquestchat.db.Admin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable lets the instance be put into the Intent as an extra. The copy made in process
 * leaves jsonMessage and app null, so it carries only the four data fields.
 */
public class ConversationTyping implements IRtsMessage, Serializable {
    /**
     * The field names map the event keys for Gson. Inside process, though, these fields are filled
     * by hand.
     */
    @SerializedName("conversation")
    private String conversationId;

    @SerializedName("admin")
    private Admin admin;

    @SerializedName("user")
    private String user;

    public String getConversationId() {
        return conversationId;
    }

    public Admin getAdmin() {
        return admin;
    }

    public String getUser() {
        return user;
    }

    @SerializedName("body")
    private String body;

    private JSONObject jsonMessage;
    private CarrotApp app;

    /**
     * Used only by process to build the broadcast payload without a message or app reference.
     */
    private ConversationTyping() {
    }

    public ConversationTyping(CarrotApp app, JSONObject jsonMessage) {
        this.jsonMessage = jsonMessage;
        this.app = app;
    }

    public String getBody() {
        return body;
    }


    @Override
    public void process(){
        try {

            ConversationTyping conversationTyping = new ConversationTyping();

            if(jsonMessage.has("conversation")){
                conversationTyping.conversationId = jsonMessage.getString("conversation");
            }

            if(jsonMessage.has("user")){
                conversationTyping.user = jsonMessage.getString("user");
            }

            if(jsonMessage.has("body")){
                conversationTyping.body = jsonMessage.getString("body");
            }

            // The admin object is parsed with a plain Gson that has no custom adapters.
            if(jsonMessage.has("admin")){
                Gson gson = new Gson();
                conversationTyping.admin = gson.fromJson(jsonMessage.get("admin").toString(), Admin.class);
            }

            //dispatch local event
            String conversationId = jsonMessage.getString("conversation");
            Intent intent = Broadcast.get("io.zaldara.action.TYPING");
            intent.putExtra("conversation", conversationId);
            intent.putExtra("message", jsonMessage.toString());
            intent.putExtra("conversation_typing",conversationTyping);

            app.sendBroadcast(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
