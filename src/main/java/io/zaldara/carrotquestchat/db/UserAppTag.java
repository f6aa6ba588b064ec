package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user tag known in an app, offered when tagging a user.
 */
@Entity
public class UserAppTag implements Tag {
    @PrimaryKey
    @NonNull
    private String id;
    private String appId;
    private String name;
    private boolean removed;

    public UserAppTag(@NonNull String id, String appId, String name, boolean removed) {
        this.id = id;
        this.appId = appId;
        this.name = name;
        this.removed = removed;
    }

    /**
     * Made from a user tag object {id, name, user_id} just added in the app.
     */
    @Ignore
    public UserAppTag(String appId, JSONObject json) throws JSONException {
        this(json.getString("id"), appId, json.getString("name"), false);
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    public boolean isRemoved() {
        return removed;
    }
}
