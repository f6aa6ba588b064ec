/*
 * Stores one row per pair of user and segment id, and the cascading key removes those rows with
 * their user. Because (userId, id) is the key, the same segment can belong to many users without
 * clashing, and repeating a pair for one user replaces that row.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A segment the user belongs to.
 */
@Entity(primaryKeys = {"userId", "id"}, foreignKeys = @ForeignKey(entity = User.class, parentColumns = "id", childColumns = "userId", onDelete = ForeignKey.CASCADE))
public class UserSegment {
    @NonNull
    public String userId;
    @NonNull
    public String id;
    public String name;

    public UserSegment(@NonNull String userId, @NonNull String id, String name) {
        this.userId = userId;
        this.id = id;
        this.name = name;
    }

    /**
     * Reads one entry of the user's "segments" array: {id, name, ...}.
     */
    @Ignore
    public UserSegment(String userId, JSONObject json) throws JSONException {
        // A missing "id" throws JSONException. A missing "name" becomes an empty string from
        // optString, not null.
        this(userId, json.getString("id"), json.optString("name"));
    }
}
