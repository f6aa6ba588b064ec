/*
 * Collects the string ids from the message's "users" array into a list and passes them to
 * DialogRepository.deleteByUserIds in a single call.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.repository.DialogRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-time event listing removed users under "users". Their dialogs are deleted locally.
 */
public class UsersRemoved implements IRtsMessage {
    private JSONObject jsonMessage;
    private DialogRepository dialogRepository;

    public UsersRemoved(JSONObject jsonMessage, DialogRepository dialogRepository) {
        this.jsonMessage = jsonMessage;
        this.dialogRepository = dialogRepository;
    }

    @Override
    public void process() {
        try {
            // Throws if "users" is missing or is not an array; the catch below only prints the
            // trace, so nothing is deleted.
            JSONArray users = jsonMessage.getJSONArray("users");
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < users.length(); i++) {
                // An exception on any element aborts the whole batch, so a list with one bad entry
                // deletes nothing.
                userIds.add(users.getString(i));
            }
            // An empty array skips the repository call entirely.
            if (!userIds.isEmpty()) {
                dialogRepository.deleteByUserIds(userIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
