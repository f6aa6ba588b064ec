package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

/**
 * A social network account of a user. id is the string resource of the network's label and
 * drawableResource its icon.
 */
@Entity(primaryKeys = {"userId", "id"}, foreignKeys = @ForeignKey(entity = User.class, parentColumns = "id", childColumns = "userId", onDelete = ForeignKey.CASCADE))
public class UserSocialNetwork {
    @NonNull
    public String userId;
    public int id;
    public String info;
    public int drawableResource;

    public UserSocialNetwork(@NonNull String userId, int id, String info, int drawableResource) {
        this.userId = userId;
        this.id = id;
        this.info = info;
        this.drawableResource = drawableResource;
    }
}
