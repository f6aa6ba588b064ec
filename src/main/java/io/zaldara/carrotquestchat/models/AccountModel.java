/*
 * Immutable account value holding a token, an id and an email. It is built either from the three
 * strings directly or by parsing a JSON response text.
 */
package io.zaldara.carrotquestchat.models;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModel {

    private final String token;
    private final String id;
    private final String email;

    public AccountModel(String token, String id, String email) {
        this.token = token;
        this.id = id;
        this.email = email;
    }

    /**
     * Reads auth_token at the top level and id and email from the nested django_user object.
     * getString throws when a key is missing, and any JSONException is rethrown as a
     * RuntimeException, so a caller gets either a fully filled model or an exception.
     */
    public AccountModel(String response) {
        try {
            JSONObject json = new JSONObject(response);

            String t = json.getString("auth_token");

            JSONObject userJson = json.getJSONObject("django_user");
            String uId = userJson.getString("id");
            String uEmail = userJson.getString("email");

            // All three fields are assigned only after every read has succeeded, which keeps the
            // final fields definitely assigned on the one path that returns.
            this.token = t;
            this.id = uId;
            this.email = uEmail;
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new RuntimeException("Error at parse login response");
        }
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
