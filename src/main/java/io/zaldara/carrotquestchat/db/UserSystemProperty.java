package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A system property of a user shown on the user card; propId is the string resource of its label.
 */
@Entity(primaryKeys = {"userId", "propId"})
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
