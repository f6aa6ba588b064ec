package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A note an admin left on a user; created is in Unix seconds. Shown in the notes list as a
 * message from its admin.
 */
@Entity(foreignKeys = @ForeignKey(entity = User.class, parentColumns = "id", childColumns = "userId", onDelete = ForeignKey.CASCADE))
public class UserNote implements IMessage {
    @PrimaryKey
    @NonNull
    private String id;
    private int created;
    private String body;
    private String adminId;
    private String userId;

    /**
     * The note's author when the note JSON carries an "admin" object; not stored.
     */
    @Ignore
    public Admin admin;

    public UserNote(@NonNull String id, int created, String body, String adminId, String userId) {
        this.id = id;
        this.created = created;
        this.body = body;
        this.adminId = adminId;
        this.userId = userId;
    }

    /**
     * Reads one entry of the user's "notes" array: {id, created, body, admin_id, user_id}.
     */
    @Ignore
    public UserNote(String userId, JSONObject json) throws JSONException {
        this(json.getString("id"), json.getInt("created"), json.optString("body"), json.optString("admin_id"), userId);
        JSONObject adminJson = json.optJSONObject("admin");
        if (adminJson != null) {
            admin = new Admin(adminJson);
            adminId = admin.getId();
        }
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    public int getCreated() {
        return created;
    }

    public String getBody() {
        return body;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getUserId() {
        return userId;
    }

    public Date getDate() {
        return new Date(created * 1000L);
    }

    @Override
    public String getText() {
        return body;
    }

    @Override
    public IUser getUser() {
        return admin != null ? admin : new Admin(adminId, null, null, null, null, null, null);
    }

    @Override
    public Date getCreatedAt() {
        return getDate();
    }
}
