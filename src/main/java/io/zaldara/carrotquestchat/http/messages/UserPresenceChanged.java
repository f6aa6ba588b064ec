/*
 * Applies a real-time batch of user presence updates to users that are already stored. Unknown
 * users are skipped, and no app id is checked. A missing "presence" or "user" key throws a
 * JSONException that ends the batch at that entry, while earlier entries stay saved.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.repository.UserRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenceChanged implements IRtsMessage {


    private JSONArray jsonArray;
    private UserRepository userRepository;

    public UserPresenceChanged(JSONArray jsonArray, UserRepository userRepository) {
        this.jsonArray = jsonArray;
        this.userRepository = userRepository;
    }

    @Override
    public void process() {
        try {
            for(int i =0; i < jsonArray.length(); i++){

                //status
                JSONObject jsonData = jsonArray.getJSONObject(i);
                String status = jsonData.getString("presence");

                //user id
                String userId = jsonData.getString("user");
                User user = userRepository.getUser(userId);

                //update user status
                if(user != null){
                    user.setPresence(status);
                    userRepository.update(user);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
