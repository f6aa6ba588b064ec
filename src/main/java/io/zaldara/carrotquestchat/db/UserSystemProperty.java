package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

/**
 * A system property of a user shown on the user card; propId is the string resource of its label.
 */
@Entity(primaryKeys = {"userId", "propId"}, foreignKeys = @ForeignKey(entity = User.class, parentColumns = "id", childColumns = "userId", onDelete = ForeignKey.CASCADE))
public class UserSystemProperty {
    @NonNull
    public String userId;
    public int propId;
    public String value;

    public UserSystemProperty(@NonNull String userId, int propId, String value) {
        this.userId = userId;
        this.propId = propId;
        this.value = value;
    }
}
