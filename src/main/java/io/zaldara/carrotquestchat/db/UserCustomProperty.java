/*
 * Room row holding one named text value for a user. The pair of userId and name is the key, so
 * each user has at most one value per name, and deleting the User row deletes its properties
 * through the cascade.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

/**
 * One custom property (name and value as text) of a user.
 */
@Entity(primaryKeys = {"userId", "name"}, foreignKeys = @ForeignKey(entity = User.class, parentColumns = "id", childColumns = "userId", onDelete = ForeignKey.CASCADE))
public class UserCustomProperty {
    @NonNull
    public String userId;
    @NonNull
    public String name;
    public String value;

    public UserCustomProperty(@NonNull String userId, @NonNull String name, String value) {
        this.userId = userId;
        this.name = name;
        this.value = value;
    }
}
