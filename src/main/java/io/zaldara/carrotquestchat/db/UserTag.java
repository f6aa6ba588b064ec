/*
 * Keeps one tag of one user as a Room row keyed by the user id and the tag id together, so a tag
 * id may repeat across users; deleting the parent User row deletes its tags too.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag set on a user.
 */
@Entity(primaryKeys = {"userId", "id"}, foreignKeys = @ForeignKey(entity = User.class, parentColumns = "id", childColumns = "userId", onDelete = ForeignKey.CASCADE))
public class UserTag {
    @NonNull
    private String userId;
    private long id;
    private String name;

    public UserTag(@NonNull String userId, long id, String name) {
        this.userId = userId;
        this.id = id;
        this.name = name;
    }

    /**
     * Reads one user tag object: {id, name, user_id}.
     */
    @Ignore
    public UserTag(String userId, JSONObject json) throws JSONException {
        // The user id comes from the argument, not from the JSON; a missing id or name makes
        // getLong or getString throw JSONException.
        this(userId, json.getLong("id"), json.getString("name"));
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
